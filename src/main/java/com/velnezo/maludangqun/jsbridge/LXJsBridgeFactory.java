package com.velnezo.maludangqun.jsbridge;

import android.net.Uri;

import com.velnezo.maludangqun.jsbridge.handlers.ActionSheetHandler;
import com.velnezo.maludangqun.jsbridge.handlers.CloseHandler;
import com.velnezo.maludangqun.jsbridge.handlers.DismissHandler;
import com.velnezo.maludangqun.jsbridge.handlers.FetchHandler;
import com.velnezo.maludangqun.jsbridge.handlers.GetScreenSizeHandler;
import com.velnezo.maludangqun.jsbridge.handlers.GetUserHandler;
import com.velnezo.maludangqun.jsbridge.handlers.HideProgressHandler;
import com.velnezo.maludangqun.jsbridge.handlers.LXJsHandler;
import com.velnezo.maludangqun.jsbridge.handlers.LogoutHandler;
import com.velnezo.maludangqun.jsbridge.handlers.OpenHandler;
import com.velnezo.maludangqun.jsbridge.handlers.PhoneCallHandler;
import com.velnezo.maludangqun.jsbridge.handlers.PickImageHandler;
import com.velnezo.maludangqun.jsbridge.handlers.SetTitleHandler;
import com.velnezo.maludangqun.jsbridge.handlers.SetUserHandler;
import com.velnezo.maludangqun.jsbridge.handlers.ShareHandler;
import com.velnezo.maludangqun.jsbridge.handlers.ShowMessageHandler;
import com.velnezo.maludangqun.jsbridge.handlers.ShowProgressHandler;
import com.velnezo.maludangqun.jsbridge.handlers.VersionHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js桥工厂
 */
public class LXJsBridgeFactory {

	/**
	 * Maps each method name to its handler class. The map is shared by every caller and written
	 * only through registerJsHandler.
	 */
	private static final HashMap<String, Class<?>> METHOD_CLASS_MAP = new HashMap<String, Class<?>>();

	static {
		registerJsHandlers();
	}

	public static void registerJsHandlers() {
		registerJsHandler("setTitle", SetTitleHandler.class);
		registerJsHandler("close", CloseHandler.class);
		registerJsHandler("dismiss", DismissHandler.class);
		registerJsHandler("open", OpenHandler.class);
		registerJsHandler("fetch", FetchHandler.class);
		registerJsHandler("logout", LogoutHandler.class);
		registerJsHandler("getUser", GetUserHandler.class);
		registerJsHandler("setUser", SetUserHandler.class);
		registerJsHandler("version", VersionHandler.class);
		registerJsHandler("share", ShareHandler.class);
		registerJsHandler("actionsheet", ActionSheetHandler.class);
		registerJsHandler("showMessage", ShowMessageHandler.class);
		registerJsHandler("showProgress", ShowProgressHandler.class);
		registerJsHandler("hideProgress", HideProgressHandler.class);
		registerJsHandler("pickImage", PickImageHandler.class);
		registerJsHandler("phoneCall", PhoneCallHandler.class);
		registerJsHandler("getScreenSize", GetScreenSizeHandler.class);
	}

	public static void registerJsHandler(String methodName, Class<?> clazz) {
		// The first class registered for a name wins and later registrations under that name are
		// ignored, so calling registerJsHandlers again cannot replace an earlier entry.
		if (!METHOD_CLASS_MAP.containsKey(methodName)) {
			METHOD_CLASS_MAP.put(methodName, clazz);
		}
	}

	public static LXJsHandler createJSBridge(LXJsHost jsHost, String urlString) {
		Uri url = Uri.parse(urlString);
		String method = url.getQueryParameter("method");
		String callback = url.getQueryParameter("callback");
		JSONObject params;
		try {
			params = new JSONObject(url.getQueryParameter("params"));
		} catch (JSONException e) {
			// If params cannot be parsed as a JSON object, an empty object is used instead so the
			// handler can still run.
			params = new JSONObject();
			e.printStackTrace();
		}

		LXJsHandler jsBridge;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends LXJsHandler> clazz = (Class<? extends LXJsHandler>) METHOD_CLASS_MAP.get(method);
			// An unregistered method leaves clazz null, and a class without a public no-argument
			// constructor fails reflection. Both cases land in the catch and return null.
			jsBridge = clazz.getConstructor().newInstance();
		} catch (Exception e) {
			jsBridge = null;
		}
		if (jsBridge != null) {
			try {
				jsBridge.setJsHost(jsHost);
				jsBridge.setCallback(callback);
				jsBridge.setMethod(method);
				jsBridge.setParams(params);
			} catch (Exception e) {
				jsBridge = null;
				e.printStackTrace();
			}
		}

		return jsBridge;
	}

}
