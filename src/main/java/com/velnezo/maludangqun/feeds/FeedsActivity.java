/*
 * Opens the feeds web page once the inherited web view activity has been created.
 */
package com.velnezo.maludangqun.feeds;

import android.os.Bundle;

import com.velnezo.maludangqun.base.LXWebViewActivity;

public class FeedsActivity extends LXWebViewActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage("feeds");
	}
	
}
