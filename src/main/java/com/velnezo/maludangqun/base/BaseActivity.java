package com.velnezo.maludangqun.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.velnezo.maludangqun.R;
import com.velnezo.maludangqun.Route;
import com.velnezo.maludangqun.RouteManager;
import com.velnezo.maludangqun.account.LoginActivity;
import com.velnezo.maludangqun.auth.UserAccount;

public class BaseActivity extends ActionBarActivity {
    private BaseActivity instance;
    public boolean needLogin(){
        return false;
    }
    private Bundle params;

    public Bundle getParams_2() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are null when the intent carries none; getParams_2 then returns null, and
        // loadPage adds no query string.
        setParams(getIntent().getExtras());
        setContentView(R.layout.activity_base);
        instance = this;
    }

    @Override
    public void startActivity(Intent intent) {
        // instance is set only at the end of onCreate, so calls made before that point start
        // nothing.
        if (instance != null) {
            super.startActivity(intent);
        }
    }

    public void openScheme(String url) {
        Route route = RouteManager.get(url.substring("liangxin://".length()));
        if (route != null) {
            Class clazz = route.getClazz();
            boolean activityNeedLogin = RouteManager.needLogin(clazz);
            // Send the user to login first, then back to the requested url
            if (activityNeedLogin && UserAccount.get() == null) {
                Intent i = new Intent(this, LoginActivity.class);
                i.putExtra("redirect", url);
                startActivity(i);
            } else {
                Intent i = new Intent(this, clazz);
                // Brings an already running instance of the target to the front instead of
                // stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtras(route.getParams());
                try {
                    startActivity(i);
                } catch (Exception e) {
                    Log.d("err",e.toString());
                }
            }
        }
    }
}
