/*
 * Shows the bundled activity/attendees page, passing the launching intent's extras through as the
 * page's query string.
 */
package com.velnezo.maludangqun.activity;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ActivityParticipantsActivity extends LXWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("activity/attendees", getParams_2());
    }
}
