/*
 * Lets a bridge call pick one image. exec opens a chooser for image content. When the result
 * reaches onActivityResult, the chosen file is read fully into memory and returned Base64-encoded
 * under "data".
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.velnezo.maludangqun.utils.FileUtils;

import org.json.JSONObject;

public class PickImageHandler extends LXBaseJsBridge {
    /**
     * Request code that ties the picker's reply to this handler.
     */
    public static final int REQUEST_PICK_IMAGE = 0x1001;

    @Override
    public void exec() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getJsHost().startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            // Cancelled picks, other request codes and empty results return without calling any
            // callback.
            return;
        }
        try {
            byte[] bytes = FileUtils.readAll(getJsHost().getContext().getContentResolver().openInputStream(data.getData()));
            JSONObject result = new JSONObject();
            // NO_WRAP keeps the text on one line; every 3 bytes become 4 characters, so a 3 MB
            // image sends about 4 MB of text.
            result.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
            completeCallback(result);
        } catch (Exception e) {
            errorCallback(e);
        }
    }
}
