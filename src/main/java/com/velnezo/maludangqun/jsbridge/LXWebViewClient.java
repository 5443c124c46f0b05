package com.velnezo.maludangqun.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnezo.maludangqun.jsbridge.handlers.LXJsHandler;

public class LXWebViewClient extends WebViewClient {
	
	public static final String TAG = WebViewClient.class.toString();
	
	private LXJsHost jsHost;
	
	public LXWebViewClient(LXJsHost jsHost) {
		this.jsHost = jsHost;
	}
		
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself. Only a null URL or the
		// final branch can change this.
		boolean result = true;
		if (url == null) {
			result = false;
		} else if ("about:blank".equals(url)) {  
			result = true;
        } else if (url.startsWith("js://_")) {
			LXJsHandler jsHandler = LXJsBridgeFactory.createJSBridge(jsHost, url);
			if (jsHandler != null) {
				jsHandler.exec();
				// The handler runs first and is then passed to the host.
				jsHost.putJsHandler(jsHandler);
			}
        } else if (url.startsWith("liangxin://web")) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setData(Uri.parse(url));
			jsHost.getContext().startActivity(intent);
        } else if (url.startsWith("liangxin://")) {
        	jsHost.openScheme(url);
        } else {
        	result = super.shouldOverrideUrlLoading(view, url);
        }
		return result;
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d(TAG, "web url: "+ url);
    }
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
}
