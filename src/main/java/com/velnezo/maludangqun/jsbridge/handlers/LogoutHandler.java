/*
 * Clears the stored account and calls back with an empty object, which the page receives as {}.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import com.velnezo.maludangqun.auth.UserAccount;

public class LogoutHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        UserAccount.clear();
        completeCallback("{}");
    }
}
