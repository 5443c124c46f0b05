/*
 * Closes the page's host, first opening the host's redirect scheme when one is set, so the
 * redirect is launched before finish.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import com.velnezo.maludangqun.jsbridge.LXJsHost;

public class CloseHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        LXJsHost jsHost = getJsHost();
        String redirect = jsHost.getRedirect();
        if (redirect != null) {
            jsHost.openScheme(redirect);
        }
        jsHost.finish();
    }
}
