/*
 * Opens the class/home page through the base activity's loadPage, with no extra parameters.
 */
package com.velnezo.maludangqun.lesson;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ClassHomeActivity extends LXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("class/home");
    }
}
