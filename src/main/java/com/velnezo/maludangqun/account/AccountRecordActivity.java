/*
 * A plain action-bar screen that only inflates activity_account_record; it uses neither the web
 * view host nor the launch parameters.
 */
package com.velnezo.maludangqun.account;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.velnezo.maludangqun.R;

public class AccountRecordActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
    }
}
