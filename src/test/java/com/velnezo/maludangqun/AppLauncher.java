/*
 * Starts an ApiServer and routes traffic through it as the proxy, then launches the app's launcher
 * activity under Robolectric and waits for the first page of posts on the "公告" tab. It then prints
 * the screen title, the tab row with the selected tab in brackets, the texts of each post row and
 * the texts of the bottom bar, and stops the server.
 */
package com.velnezo.maludangqun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiServer;

/**
 * The start: the API stand-in, then the manifest's launcher activity, printed once its first page of posts is in.
 * Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer(0);
        server.useAsProxy();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the run works with whichever
        // activity is declared there.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        ListView list = AppTest.waitForRows(activity, "公告");

        System.out.println("== " + activity.getTitle() + " (" + launcher.getName() + ")");
        // The tabs have no ids, so the tab row is found as the parent of the TextView that shows
        // "公告".
        ViewGroup tabs = (ViewGroup) AppTest.withText(activity.getWindow().getDecorView(), "公告").getParent();
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            line.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
        }
        System.out.println(line);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only JSONObject items are post rows. Any other adapter item is skipped.
            if (list.getAdapter().getItem(i) instanceof JSONObject) {
                ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
                System.out.println("  " + AppTest.texts(row));
            }
        }
        // The bottom bar is taken to be the parent of the tv_home view.
        System.out.println("bottom bar: " + AppTest.texts((ViewGroup) activity.findViewById(R.id.tv_home).getParent()));
        server.stop();
    }
}
