/*
 * Reports the stored account to the page as a JSON object with id, name, role, token, avatar,
 * credits and group, or as null when no account is stored.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import com.velnezo.maludangqun.auth.Account;
import com.velnezo.maludangqun.auth.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        Account account = UserAccount.get();
        JSONObject jsonObject = new JSONObject();

        if (account == null) {
            // "null" is inserted verbatim into callback(null), so the page receives a real null,
            // not the string.
            completeCallback("null");
            return;
        }

        try {
            jsonObject.put("id", account.id);
            jsonObject.put("name", account.name);
            jsonObject.put("role", account.role);
            jsonObject.put("token", account.token);
            jsonObject.put("avatar", account.avatar);
            jsonObject.put("credits", account.credits);
            jsonObject.put("group", account.group);
        } catch (JSONException e) {
            e.printStackTrace();
            errorCallback(e);
            return;
        }
        completeCallback(jsonObject);
    }
}
