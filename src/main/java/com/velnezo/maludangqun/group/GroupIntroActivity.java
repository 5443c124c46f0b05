/*
 * Loads the group/groupintro web page, passing along the parameters from getParams_2.
 */
package com.velnezo.maludangqun.group;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class GroupIntroActivity extends LXWebViewActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage("group/groupintro", getParams_2());
	}
	
}
