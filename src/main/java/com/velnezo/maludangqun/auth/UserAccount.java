/*
 * Keeps the current Account in a static field and stores it as Gson JSON in an internal file named
 * account. get loads the file lazily, and save replaces both the field and the file.
 */
package com.velnezo.maludangqun.auth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnezo.maludangqun.LxApp;
import com.velnezo.maludangqun.utils.FileUtils;

public class UserAccount {
    public static Account mAccount = null;

    public static Context getContext() {
        return LxApp.get().getApplicationContext();
    }

    public static Account get() {
        // While no account is held, each call reads the file again, so get stays null until a
        // non-empty file or a save supplies one.
        if (mAccount == null) loadAccountInfo();
        return mAccount;
    }

    public static void clear() {
        save(null);
    }

    public static void save(Account a) {
        mAccount = a;
        if (mAccount != null) {
            Gson gson = new Gson();
            String accountInfo = gson.toJson(mAccount);
            FileUtils.saveInternalFile(getContext(), accountInfo, "account");
        } else {
            // An empty file makes a later loadAccountInfo skip parsing, which keeps the account
            // null after clear.
            FileUtils.saveInternalFile(getContext(), "", "account");
        }
    }

    private static void loadAccountInfo() {
        String accountInfo = FileUtils.loadInternalFile(getContext(), "account");
        if (!TextUtils.isEmpty(accountInfo)) {
            Gson gson = new Gson();
            mAccount = gson.fromJson(accountInfo, Account.class);
        }
    }
}
