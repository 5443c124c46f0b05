/*
 * Hosts a WebView that shows pages bundled under android_asset/www, or http(s) URLs as given, and
 * serves as the LXJsHost that lets bridge clients run script, set the title and share a progress
 * dialog. Subclasses call loadPage after super.onCreate, since the web view exists only once
 * onCreate has run. Handlers added through putJsHandler are keyed by method name and receive
 * activity results.
 */
package com.velnezo.maludangqun.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.velnezo.maludangqun.R;
import com.velnezo.maludangqun.jsbridge.LXJsHost;
import com.velnezo.maludangqun.jsbridge.LXWebChromeClient;
import com.velnezo.maludangqun.jsbridge.LXWebViewClient;
import com.velnezo.maludangqun.jsbridge.handlers.LXJsHandler;
import com.velnezo.maludangqun.utils.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class LXWebViewActivity extends BaseActivity implements LXJsHost {
    public static final String TAG = LXWebViewActivity.class.toString();

    private WebView webview;
    /**
     * Keyed by each handler's getMethod value, so a second handler for the same method replaces
     * the first.
     */
    private HashMap<String, LXJsHandler> jsHandlerMap = new HashMap<String, LXJsHandler>();

    public void loadPage(String filename) {
        loadPage(filename, null);
    }

    public void loadPage(String filename, Bundle params) {
        String qs = "";
        if (params != null) {
            qs = "?" + UrlUtil.bundleToQueryString(params);
        }
        if (filename.startsWith("https://") || filename.startsWith("http://")) {
            loadUrl(filename);
        } else {
            loadUrl("file:///android_asset/www/" + filename + ".html" + qs);
        }
    }

    public void loadUrl(String url) {
        Log.d("LoadUrl", url);
        // webview is assigned in onCreate, so any load before then throws a NullPointerException.
        webview.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the activity_base layout set by BaseActivity, and the webview lookup below
        // depends on it.
        setContentView(R.layout.activity_web_view);
        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new LXWebViewClient(this));
        webview.setWebChromeClient(new LXWebChromeClient(this));
        // Script must be enabled for the bundled pages and for execJs, which runs code through
        // javascript: URLs.
        webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and leaves the activity only when no earlier page
        // remains.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void execJs(String js) {
        Log.d(TAG, "execJS");
        loadUrl("javascript:"+js);
    }

    @Override
    public String getRedirect() {
        return null;
    }

    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setProgressDialog(ProgressDialog d) {
        // This dialog is separate from mHintDialog, which only showProgressDialog and
        // dismissProgressDialog manage.
        progressDialog = d;
    }

    @Override
    public Context getContext() {
        return webview.getContext();
    }

    private ProgressDialog progressDialog;
    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public WebView getWebview() {
        return webview;
    }

    @Override
    public void putJsHandler(LXJsHandler handler) {
        jsHandlerMap.put(handler.getMethod(), handler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handler with a non-empty key gets every result, so each handler filters by
        // requestCode itself.
        for (Map.Entry<String, LXJsHandler> entry: jsHandlerMap.entrySet()) {
            String method = entry.getKey();
            if (!TextUtils.isEmpty(method)) {
                LXJsHandler handler = entry.getValue();
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private ProgressDialog mHintDialog;

    protected void showProgressDialog(String msg,
                                      final DialogInterface.OnCancelListener cancelListener) {
        // Closes any earlier hint dialog first, so mHintDialog tracks at most one open dialog.
        dismissProgressDialog();
        ProgressDialog hintDialog = new ProgressDialog(getContext());
        if (cancelListener != null) {
            hintDialog.setOnCancelListener(cancelListener);
        }
        // Swallow the search key while the dialog is shown
        hintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                // Other keys fall through to the dialog's default handling, so back can still
                // cancel it.
                return false;
            }
        });
        hintDialog.setMessage(msg);
        mHintDialog = hintDialog;
        hintDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when no dialog was shown or it is already closed; the reference is kept
        // after dismissal.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
    }

    protected void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
}
