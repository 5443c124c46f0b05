/*
 * Keeps the running Application in a static field once the framework creates it, and gives the app
 * one Volley request queue, built on first use, plus this app's own package info.
 */
package com.velnezo.maludangqun;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class LxApp extends Application {
    private static LxApp instance;
    private RequestQueue mRequestQueue;

    public static LxApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so get() returns null if it is called before onCreate has run.
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
