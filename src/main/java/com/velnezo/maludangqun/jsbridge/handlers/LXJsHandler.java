/*
 * Contract for a bridge command. The setters supply the host, method name, callback name and
 * params before exec runs the command. The two callback methods send a result or an error back to
 * the page, and onActivityResult receives activity results.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.content.Intent;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

import org.json.JSONObject;

public interface LXJsHandler {
    void exec();
    LXJsHost getJsHost();
    void setJsHost(LXJsHost jsHost);
    String getMethod();
    void setMethod(String method);
    String getCallback();
    void setCallback(String callback);
    JSONObject getParams();
    void setParams(JSONObject params);
    void completeCallback(String data);
    void completeCallback(JSONObject data);
    void errorCallback(Exception err);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
