/*
 * Shows the required message parameter as a short toast. A missing message is sent through
 * errorCallback instead, and a toast that is shown sends no callback.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;

public class ShowMessageHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        String message;
        try {
            message = params.getString("message");
        } catch (JSONException e) {
            errorCallback(e);
            return;
        }
        Toast toast = Toast.makeText((Context)getJsHost(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
