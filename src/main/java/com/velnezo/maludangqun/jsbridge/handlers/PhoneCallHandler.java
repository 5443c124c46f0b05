/*
 * Opens the dialer with the phone parameter filled in, leaving the user to place the call; a
 * missing parameter gives an empty "tel:" number.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.content.Intent;
import android.net.Uri;

public class PhoneCallHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        String phone = getParams().optString("phone");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        getJsHost().getContext().startActivity(intent);
    }
}
