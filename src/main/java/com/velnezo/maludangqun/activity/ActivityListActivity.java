/*
 * Shows the bundled activity/eventlist page with the intent extras as its query string; back
 * defers to the host, which first steps through web history.
 */
package com.velnezo.maludangqun.activity;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ActivityListActivity extends LXWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("activity/eventlist", getParams_2());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
