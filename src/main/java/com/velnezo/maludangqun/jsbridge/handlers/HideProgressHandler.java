/*
 * Dismisses the progress dialog stored on the host when there is one, and calls back with no
 * argument in both cases.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.app.ProgressDialog;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

public class HideProgressHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        LXJsHost jsHost = getJsHost();
        ProgressDialog dialog = jsHost.getProgressDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        completeCallback("");
    }
}
