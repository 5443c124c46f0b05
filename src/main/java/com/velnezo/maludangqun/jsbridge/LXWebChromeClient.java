/*
 * Copies each page title the WebView reports into the host's title through setTitle.
 */
package com.velnezo.maludangqun.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LXWebChromeClient extends WebChromeClient {
	
	private LXJsHost jsHost;
	
	public LXWebChromeClient(LXJsHost jsHost) {
		this.jsHost = jsHost;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		jsHost.setTitle(title);
	}
	
}
