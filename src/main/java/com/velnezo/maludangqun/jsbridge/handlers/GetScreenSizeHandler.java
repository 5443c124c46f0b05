/*
 * Answers a bridge call with the display's width and height in pixels as a JSON object.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScreenSizeHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        DisplayMetrics metrics = getJsHost().getContext().getResources().getDisplayMetrics();
        JSONObject size = new JSONObject();
        try {
            size.put("width", metrics.widthPixels);
            size.put("height", metrics.heightPixels);
        } catch (JSONException e) {
            errorCallback(e);
            // Returning here keeps one call from getting both an error and a completion.
            return;
        }
        completeCallback(size);
    }
}
