/*
 * Shows the group detail page for the cached account's group, passing that group's id as the
 * page's query parameter.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;

import com.velnezo.maludangqun.auth.Account;
import com.velnezo.maludangqun.auth.UserAccount;
import com.velnezo.maludangqun.base.LXWebViewActivity;

public class AccountGroupActivity extends LXWebViewActivity {
    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account account = UserAccount.get();
        Bundle params = new Bundle();
        // An empty id is sent when the account has no group object, and optString also yields an
        // empty string when the id key is absent.
        params.putString("id", account.group != null ? account.group.optString("id") : "");
        loadPage("group/groupdetail", params);
    }
}
