/*
 * Loads the group/grouplist web page without passing any extra parameters.
 */
package com.velnezo.maludangqun.group;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class GroupListActivity extends LXWebViewActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage("group/grouplist");
	}
	
}
