/*
 * Shows the page's message as a short toast and then finishes the host; a missing message shows an
 * empty toast, because optString returns "".
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.content.Context;
import android.widget.Toast;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

import org.json.JSONObject;

public class DismissHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        LXJsHost jsHost = getJsHost();
        JSONObject params = getParams();
        String message = params.optString("message");
        Toast.makeText((Context)getJsHost(), message, Toast.LENGTH_SHORT).show();
        jsHost.finish();
    }
}
