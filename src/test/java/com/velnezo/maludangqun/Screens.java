package com.velnezo.maludangqun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnezo.maludangqun.nativewidget.BasicAdapter;

import java.util.concurrent.Callable;

/** Test helpers: waiting on the main looper, and reading what a screen shows. */
public class Screens {

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The list that the fragment tagged tag shows, or null before it shows. */
    public static ListView list(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null : (ListView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    /** The list of the tab tagged tag, once its first page is in. */
    public static ListView waitForRows(final FragmentActivity activity, final String tag) throws Exception {
        waitFor(() -> {
            ListView list = list(activity, tag);
            return list != null && list.getAdapter().getItem(0) != BasicAdapter.LOADING;
        });
        return list(activity, tag);
    }

    /** The first TextView under view that shows text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString()) ? (TextView) view : null;
        }
        TextView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The texts of a view's TextViews, joined with " | ". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            s.append(i > 0 ? " | " : "").append(texts(group.getChildAt(i)));
        }
        return s.toString();
    }
}
