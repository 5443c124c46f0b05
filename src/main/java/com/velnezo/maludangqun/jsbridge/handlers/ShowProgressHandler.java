/*
 * Shows a progress dialog with an empty title and fixed loading text and stores it on the host, so
 * a later hide command can dismiss it. Then it calls back with no argument.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

public class ShowProgressHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        LXJsHost jsHost = getJsHost();
        ProgressDialog dialog = ProgressDialog.show((Context)jsHost, "", "加载中", false);
        // Making the dialog cancelable lets the back key dismiss it as well.
        dialog.setCancelable(true);
        jsHost.setProgressDialog(dialog);
        completeCallback("");
    }
}
