/*
 * Opens the class/classdetaildetail page through the base activity's loadPage, forwarding the
 * parameters that getParams_2 returns.
 */
package com.velnezo.maludangqun.lesson;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

/**
 * 课程介绍-课程详情-内容页
 */
public class ClassDetailDetailActivity extends LXWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPage("class/classdetaildetail", getParams_2());
    }
}
