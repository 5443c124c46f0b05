/*
 * Sets the host's title from the required title parameter and then calls back with no argument.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.text.TextUtils;

import org.json.JSONException;

public class SetTitleHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        String title;
        try {
            // getString throws when the key is absent, so a missing title is sent as an error and
            // the title is left unchanged.
            title = params.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            errorCallback(e);
            return;
        }
        // An empty title leaves the current title in place, but the page still gets its callback.
        if (!TextUtils.isEmpty(title)) {
            getJsHost().setTitle(title);
        }
        completeCallback("");
    }
}
