/*
 * Declares what a page host supplies to the JS bridge handlers and web clients: a context,
 * finishing, the title, scheme opening, script execution, activity starts for results, a shared
 * progress dialog and keeping handlers.
 */
package com.velnezo.maludangqun.jsbridge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.velnezo.maludangqun.jsbridge.handlers.LXJsHandler;

public interface LXJsHost {

	Context getContext();

	void finish();

	void setTitle(String title);

	void openScheme(String url);

	String getRedirect();

	void execJs(String js);

	void startActivityForResult(Intent intent, int requestCode);

	ProgressDialog getProgressDialog();

	void setProgressDialog(ProgressDialog progressDialog);

	void putJsHandler(LXJsHandler jsHandler);

}
