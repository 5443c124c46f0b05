/*
 * Shows the bundled account/home page; needLogin returns true, which marks this screen as needing
 * a signed-in user before it opens.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class AccountHomeActivity extends LXWebViewActivity {
    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("account/home");
    }
}
