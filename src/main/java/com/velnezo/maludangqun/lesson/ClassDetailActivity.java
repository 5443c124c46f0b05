/*
 * Opens the class/classdetail page through the base activity's loadPage, passing the parameters
 * that getParams_2 returns.
 */
package com.velnezo.maludangqun.lesson;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

/**
 * 课程介绍-课程详情页
 */
public class ClassDetailActivity extends LXWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("class/classdetail", getParams_2());
    }
}
