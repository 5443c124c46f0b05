package com.velnezo.maludangqun.group;

import android.os.Bundle;

import com.velnezo.maludangqun.nativewidget.FeedListFragment;
import com.velnezo.maludangqun.nativewidget.TabFragment;

public class GroupFeedsFragment extends TabFragment {
	
	private String mGroupId;
	
	public void setGroupId(String id) {
		this.mGroupId = id;
	}
			
	@Override
	public void onTabChanged(String tag) {
		
	}

	@Override
	public void addTabs() {
		Bundle bundle1 = new Bundle();
		bundle1.putString("type", "公告");
		bundle1.putString("group_id", mGroupId);
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "文章");
		bundle2.putString("group_id", mGroupId);
		addTab("公告", FeedListFragment.class, bundle1);
		addTab("文章", FeedListFragment.class, bundle2);
	}

}
