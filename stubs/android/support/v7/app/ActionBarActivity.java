/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry reachable here serves.
 * It is support-v4's FragmentActivity, and its action bar is the framework's own.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
