/*
 * Fills the Account instance from params, saves it through UserAccount, and reports
 * {"status":"ok"}. id, name, role, token and avatar are required; a missing one sends an error and
 * skips the save. Fields assigned before that failure keep their new values on the Account object.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import com.velnezo.maludangqun.auth.Account;
import com.velnezo.maludangqun.auth.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        JSONObject params = getParams();
        Account account = Account.getInstance();

        try {
            account.id = params.getString("id");
            account.name = params.getString("name");
            account.role = params.getString("role");
            account.token = params.getString("token");
            account.avatar = params.getString("avatar");
            if (params.has("credits")) {
                account.credits = params.getInt("credits");
            } else {
                // Absent credits become 0 and an absent group becomes null, so values left from an
                // earlier assignment are not carried over.
                account.credits = 0;
            }
            if (params.has("group")) {
                account.group = params.getJSONObject("group");
            } else {
                account.group = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCallback(e);
            return;
        }

        UserAccount.save(account);

        completeCallback("{\"status\":\"ok\"}");
    }
}
