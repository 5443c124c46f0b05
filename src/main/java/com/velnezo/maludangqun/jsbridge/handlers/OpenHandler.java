/*
 * Asks the host to open the url parameter as a scheme; nothing is sent back to the page.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

public class OpenHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        String url = getParams().optString("url");
        getJsHost().openScheme(url);
    }
}
