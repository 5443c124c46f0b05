/*
 * Opens the class/classlist page through the base activity's loadPage, forwarding the parameters
 * from getParams_2.
 */
package com.velnezo.maludangqun.lesson;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class ClassListActivity extends LXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("class/classlist", getParams_2());
    }
}
