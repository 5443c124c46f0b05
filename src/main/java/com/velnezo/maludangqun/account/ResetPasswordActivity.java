/*
 * Shows the bundled resetpassword page from the top of the asset www folder, loaded with no query
 * string.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ResetPasswordActivity extends LXWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("resetpassword");
    }
}
