/*
 * Shows the bundled entervcode page, which sits at the top of the asset www folder rather than
 * under account.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class EnterVcodeActivity extends LXWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("entervcode");
    }
}
