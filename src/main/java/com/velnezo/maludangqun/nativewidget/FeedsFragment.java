/*
 * Builds two tabs, 公告 and 文章, each showing a FeedListFragment filtered by a type argument. Tab
 * changes need no handling.
 */
package com.velnezo.maludangqun.nativewidget;

import android.os.Bundle;

/**
 * fragment
 */
public class FeedsFragment extends TabFragment {

    @Override
    public void onTabChanged(String tag) {

    }

    @Override
    public void addTabs() {
        // Each tab gets its own Bundle. FeedListFragment reads the type value from it and sends it
        // as the type query parameter.
        Bundle noticeArgs = new Bundle();
        noticeArgs.putString("type", "公告");
        Bundle articleArgs = new Bundle();
        articleArgs.putString("type", "文章");
        addTab("公告", FeedListFragment.class, noticeArgs);
        addTab("文章", FeedListFragment.class, articleArgs);
    }
}
