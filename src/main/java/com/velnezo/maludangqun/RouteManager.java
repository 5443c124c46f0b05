/*
 * Maps route strings to activity classes through a fixed table filled once in the static
 * initializer. get splits the route off its query, looks up the class and copies each query
 * parameter into a Bundle of strings. It returns both as a Route, or null for an unknown route.
 * needLogin asks a throwaway instance of a BaseActivity subclass whether that screen requires
 * login.
 */
package com.velnezo.maludangqun;

import android.net.Uri;
import android.os.Bundle;

import com.velnezo.maludangqun.account.*;
import com.velnezo.maludangqun.activity.*;
import com.velnezo.maludangqun.base.BaseActivity;
import com.velnezo.maludangqun.group.*;
import com.velnezo.maludangqun.lesson.*;

import java.util.HashMap;

/**
 * liangxin://路由表
 */
public class RouteManager {
    /**
     * Keys match exactly, case and slashes included, so "group/detail/" or "Group/detail" find
     * nothing.
     */
    private static final HashMap<String, Class<?>> ROUTES = new HashMap<String, Class<?>>();

    static {
        // Two different classes share the simple name FeedsActivity, so both entries spell out
        // their packages.
        ROUTES.put("home", com.velnezo.maludangqun.nativewidget.FeedsActivity.class);
        ROUTES.put("feeds", com.velnezo.maludangqun.feeds.FeedsActivity.class);

        ROUTES.put("account", AccountHomeActivity.class);
        ROUTES.put("account/about", AccountAboutActivity.class);
        ROUTES.put("account/activity", AccountActivityActivity.class);
        ROUTES.put("account/album", AccountAlbumActivity.class);
        ROUTES.put("account/article", AccountArticleActivity.class);
        ROUTES.put("account/collection", AccountCollectionActivity.class);
        ROUTES.put("account/credit", AccountCreditActivity.class);
        ROUTES.put("account/creditdetail", AccountCreditDetailActivity.class);
        ROUTES.put("account/followinggroup", AccountFollowingGroupActivity.class);
        ROUTES.put("account/group", AccountGroupActivity.class);
        ROUTES.put("account/record", AccountRecordActivity.class);
        ROUTES.put("login", LoginActivity.class);
        ROUTES.put("entervcode", EnterVcodeActivity.class);
        ROUTES.put("resetpassword", ResetPasswordActivity.class);
        ROUTES.put("modifypassword", ModifyPasswordActivity.class);
        ROUTES.put("phoneinput", PhoneInputActivity.class);
        ROUTES.put("vcodeinput", VCodeInputActivity.class);

        ROUTES.put("activity", ActivityHomeActivity.class);
        ROUTES.put("activity/album", ActivityAlbumActivity.class);
        ROUTES.put("activity/article", ActivityArticleActivity.class);
        ROUTES.put("activity/detail", ActivityDetailActivity.class);
        ROUTES.put("activity/detaildetail", ActivityDetailDetailActivity.class);
        ROUTES.put("activity/list", ActivityListActivity.class);
        ROUTES.put("activity/participants", ActivityParticipantsActivity.class);

        ROUTES.put("group/activity", GroupActivityActivity.class);
        ROUTES.put("group/album", GroupAlbumActivity.class);
        ROUTES.put("group/article", GroupArticleActivity.class);
        ROUTES.put("group/detail", GroupDetailActivity.class);
        ROUTES.put("group/intro", GroupIntroActivity.class);
        ROUTES.put("group/list", GroupListActivity.class);

        ROUTES.put("class", ClassHomeActivity.class);
        ROUTES.put("class/album", ClassAlbumActivity.class);
        ROUTES.put("class/article", ClassArticleActivity.class);
        ROUTES.put("class/detail", ClassDetailActivity.class);
        ROUTES.put("class/detaildetail", ClassDetailDetailActivity.class);
        ROUTES.put("class/document", ClassDocumentActivity.class);
        ROUTES.put("class/list", ClassListActivity.class);
        ROUTES.put("class/video", ClassVideoActivity.class);
    }

    /**
     * @param url what follows liangxin://, a route and its query
     */
    public static Route get(String url) {
        // Only the part before the first '?' is the key: "group/detail?id=5" looks up
        // "group/detail" and yields GroupDetailActivity with params holding id="5".
        int q = url.indexOf('?');
        Class<?> clazz = ROUTES.get(q < 0 ? url : url.substring(0, q));
        if (clazz == null) {
            // Unknown routes return null before any parsing, so callers must check for it.
            return null;
        }
        Bundle params = new Bundle();
        Uri uri = Uri.parse(url);
        for (String key : uri.getQueryParameterNames()) {
            // Every value is stored as a String; for a repeated key getQueryParameter gives the
            // first value, so "a=1&a=2" stores a="1".
            params.putString(key, uri.getQueryParameter(key));
        }
        return new Route(clazz, params);
    }

    public static boolean needLogin(Class<?> clazz) {
        // Classes outside BaseActivity never count as needing login.
        if (!BaseActivity.class.isAssignableFrom(clazz)) {
            return false;
        }
        try {
            // Needs a public no-argument constructor; the instance is built only to ask this
            // question and is never started.
            return ((BaseActivity) clazz.newInstance()).needLogin();
        } catch (Exception e) {
            // Any failure to build the instance or to answer, such as with an abstract class,
            // counts as not needing login.
            return false;
        }
    }
}
