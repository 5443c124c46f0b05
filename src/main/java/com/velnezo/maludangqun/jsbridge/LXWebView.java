/*
 * A plain WebView subclass that adds only a context constructor.
 */
package com.velnezo.maludangqun.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class LXWebView extends WebView {

	public LXWebView(Context context) {
		super(context);
	}

}
