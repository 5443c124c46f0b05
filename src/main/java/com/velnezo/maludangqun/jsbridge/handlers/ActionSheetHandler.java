/*
 * Shows a native list dialog built from the page's title and items parameters and sends the user's
 * choice back to JavaScript. The items are copied into a String array so the click listener can
 * map the tapped position back to its text.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionSheetHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        final String title = params.optString("title");
        final JSONArray items = params.optJSONArray("items");

        // The cast requires the host object to also be a Context; otherwise this line throws
        // ClassCastException before any dialog is built.
        Context host = (Context)getJsHost();
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setTitle(title);
        final String[] options = new String[items.length()];
        for (int i = 0; i < items.length(); i++) {
            // optString turns non-string items into their text form, so the number 3 shows as "3".
            options[i] = items.optString(i);
        }
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // index is the position of the selected item
                JSONObject result = new JSONObject();
                try {
                    result.put("index", index);
                    result.put("value", options[index]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorCallback(e);
                    return;
                }
                // Reached only when both puts succeed; tapping the second entry of ["A","B"] sends
                // {"index":1,"value":"B"}.
                completeCallback(result);
            }
        });
        builder.show();
    }
}
