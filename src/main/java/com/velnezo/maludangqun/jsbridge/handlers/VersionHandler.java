/*
 * Sends the app's version name to the page as {"version": name}.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import com.velnezo.maludangqun.LxApp;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        JSONObject json = new JSONObject();
        String versionName = LxApp.get().getPackageInfo().versionName;

        try {
            json.put("version", versionName);
        } catch (JSONException e) {
            // If put fails, the empty object is still sent below.
            e.printStackTrace();
        }

        completeCallback(json);
    }
}
