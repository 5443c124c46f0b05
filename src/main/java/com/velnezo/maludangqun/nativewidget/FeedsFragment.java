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
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "公告");
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "文章");
        addTab("公告", FeedListFragment.class, bundle1);
        addTab("文章", FeedListFragment.class, bundle2);
    }
}
