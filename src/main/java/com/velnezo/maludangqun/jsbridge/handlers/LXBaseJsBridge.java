/*
 * Shared base for the command handlers. It holds the host, method name, callback name and params,
 * which are set before exec runs, and turns results into JS that the host executes. Subclasses
 * implement only exec and report through completeCallback or errorCallback.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.content.Intent;
import android.webkit.WebView;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

import org.json.JSONObject;

public abstract class LXBaseJsBridge implements LXJsHandler {

    private LXJsHost jsHost;

    private WebView webView;

    public String method;

    /**
     * Name of the page's JS function; it is pasted into the generated code as an expression.
     */
    public String callback;

    public JSONObject params;

    @Override
    public abstract void exec();

    @Override
    public LXJsHost getJsHost() {
        return jsHost;
    }

    @Override
    public void setJsHost(LXJsHost jsHost) {
        this.jsHost = jsHost;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getCallback() {
        return callback;
    }

    @Override
    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public JSONObject getParams() {
        return params;
    }

    @Override
    public void setParams(JSONObject params) {
        this.params = params;
    }

    @Override
    public void completeCallback(String data) {
        // The setTimeout with delay 0 defers the call to a later JS task. Callback "cb" with data
        // {"a":1} gives setTimeout(function(){cb({"a":1})},0);. data must be valid JS source, and
        // an empty string yields cb().
        String jsCode = "setTimeout(function(){" + callback + "(" + data + ")},0);";
        jsHost.execJs(jsCode);
    }

    @Override
    public void completeCallback(JSONObject data) {
        completeCallback(data.toString());
    }

    @Override
    public void errorCallback(Exception err) {
        // quote the message so it cannot break out of the JS string literal
        String jsCode = "setTimeout(function(){" + callback + "({error:" + JSONObject.quote(String.valueOf(err.getMessage())) + "})},0);";
        jsHost.execJs(jsCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
