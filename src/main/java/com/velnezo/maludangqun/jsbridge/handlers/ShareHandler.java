/*
 * Passes the page's url and title to the Share helper method chosen by type. Three type strings
 * are recognized, and any other value does nothing. No callback is sent in any case.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.app.Activity;

import com.velnezo.maludangqun.utils.Share;

import org.json.JSONObject;

public class ShareHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        JSONObject params = getParams();
        String type = params.optString("type");
        String title = params.optString("title");
        String url = params.optString("url");

        // The host is cast to Activity, so it must be one for sharing to start.
        Share share = Share.getInstance((Activity)getJsHost());

        if (type.equals("wechat-session")) {
            share.toWechatFriend(url, title);
        } else if (type.equals("wechat-timeline")) {
            share.toWechatTimeline(url, title);
        } else if (type.equals("weibo")) {
            share.toWeibo(url, title);
        }
    }
}
