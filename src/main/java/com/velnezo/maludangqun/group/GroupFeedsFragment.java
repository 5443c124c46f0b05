/*
 * Shows a group's notices and articles as two tabs, each a FeedListFragment given a type and
 * group_id.
 */
package com.velnezo.maludangqun.group;

import android.os.Bundle;

import com.velnezo.maludangqun.nativewidget.FeedListFragment;
import com.velnezo.maludangqun.nativewidget.TabFragment;

public class GroupFeedsFragment extends TabFragment {
	
	private String mGroupId;
	
	/**
	 * mGroupId is copied into the tab bundles when addTabs runs, so it must be set before then.
	 */
	public void setGroupId(String id) {
		this.mGroupId = id;
	}
			
	@Override
	public void onTabChanged(String tag) {
		
	}

	@Override
	public void addTabs() {
		Bundle noticeArgs = new Bundle();
		noticeArgs.putString("type", "公告");
		noticeArgs.putString("group_id", mGroupId);
		Bundle articleArgs = new Bundle();
		articleArgs.putString("type", "文章");
		articleArgs.putString("group_id", mGroupId);
		addTab("公告", FeedListFragment.class, noticeArgs);
		addTab("文章", FeedListFragment.class, articleArgs);
	}

}
