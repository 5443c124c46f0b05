/*
 * Shows the bundled login page and keeps the redirect extra, which openScheme sets to the scheme
 * URL the user first asked for.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class LoginActivity extends LXWebViewActivity {
    private String mRedirect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRedirect = getIntent().getStringExtra("redirect");
        loadPage("login");
    }

    @Override
    public String getRedirect() {
        return mRedirect;
    }
}
