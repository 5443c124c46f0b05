/*
 * Sends a title and URL as plain text to one specific sharing screen of another app, chosen by
 * explicit component name. Each public method only picks the component, and send builds the same
 * intent for all three.
 */
package com.velnezo.maludangqun.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * 分享到微信好友、朋友圈和微博
 */
public class Share {
    private final Activity mActivity;

    private Share(Activity activity) {
        mActivity = activity;
    }

    public static Share getInstance(Activity activity) {
        // Returns a new object on each call; nothing is cached.
        return new Share(activity);
    }

    public void toWechatFriend(String url, String title) {
        send(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), url, title);
    }

    public void toWechatTimeline(String url, String title) {
        send(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), url, title);
    }

    public void toWeibo(String url, String title) {
        send(new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchUI"), url, title);
    }

    private void send(ComponentName app, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(app);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // The text is the title, a space and the URL: title "Hi" and url "u" send "Hi u".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        // If the target app or screen is missing, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        mActivity.startActivity(intent);
    }
}
