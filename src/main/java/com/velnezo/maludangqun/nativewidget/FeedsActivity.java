/*
 * Main feeds screen: it hosts FeedsFragment in frame_fragment and wires the three bottom buttons.
 * Account and home open their app schemes. Launch shows a dialog whose choice opens the publish
 * scheme with a matching type.
 */
package com.velnezo.maludangqun.nativewidget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velnezo.maludangqun.R;
import com.velnezo.maludangqun.base.BaseActivity;

/**
 * 新闻资讯
 */
public class FeedsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);

        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.tv_launch).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(this);

        // After a configuration change the fragment manager may still hold the fragment under this
        // tag. Looking it up first keeps the activity from stacking a second copy.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("feedFragment");
        if (fragment == null) {
            fragment = new FeedsFragment();
        }
        if (!fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_fragment, fragment, "feedFragment");
            // Allowing state loss keeps the commit from throwing if the activity state has already
            // been saved; the cost is that the transaction may be lost.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account:
                openScheme("liangxin://account");
                break;
            case R.id.tv_home:
                openScheme("liangxin://home");
                break;
            case R.id.tv_launch:
                final String title = "我要发布";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                final String[] options = new String[] {"公告", "文章", "相片", "活动", "课堂"};
                final String[] types = new String[] {"notice", "article", "image", "activity", "class"};
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openScheme("liangxin://publish?type=" + types[which]);
                    }
                });
                builder.show();
                break;
        }
    }
}
