package com.velnezo.maludangqun;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnezo.maludangqun.auth.UserAccount;
import com.velnezo.maludangqun.base.LXWebViewActivity;
import com.velnezo.maludangqun.nativewidget.BasicAdapter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;

/**
 * Base of the app's tests: each runs under Robolectric with a fresh API stand-in behind the proxy and no one
 * logged in. Its helpers wait on the main looper, read what a screen shows and call a web screen's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    /** Before the test's own fields, which may start screens. */
    protected AppTest() {
        try {
            server = new ApiServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.useAsProxy();
        UserAccount.mAccount = null;
    }

    @After
    public void stopServer() {
        server.stop();
        LxApp.get().getRequestQueue().stop();
    }

    /** Sends method and its params to a web screen's bridge as its page would; answers what its callback got. */
    public static String js(LXWebViewActivity screen, String method, String params) throws Exception {
        // Blanks the last loaded URL first. A call that sends no callback then answers null, not
        // the previous call's answer.
        screen.loadUrl("about:blank");
        WebView view = screen.getWebview();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "js://_?method=" + method + "&callback=cb&params=" + Uri.encode(params));
        return answer(screen);
    }

    /** The argument of the last callback that the screen's page got, or null. */
    public static String answer(LXWebViewActivity screen) {
        String js = shadowOf(screen.getWebview()).getLastLoadedUrl();
        // Takes the text between "cb(" and the final ")},0);". A URL ending cb({"a":1})},0); gives
        // {"a":1}, and cb()},0); gives an empty string.
        return js.startsWith("javascript:") ? js.substring(js.indexOf("cb(") + 3, js.lastIndexOf(")},0);")) : null;
    }

    /** Like js, for an answer that comes over the network. */
    public static String jsWait(LXWebViewActivity screen, String method, String params) throws Exception {
        js(screen, method, params);
        // Works because js blanked the page: answer stays null until the response's callback
        // loads.
        waitFor(() -> answer(screen) != null);
        return answer(screen);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs what is posted to the main thread, where network responses come back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so the condition gets one more try once the deadline
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep lets background threads, such as the network, progress between
            // idles.
            Thread.sleep(10);
        }
    }

    /** The list that the fragment tagged tag shows, or null before it shows. */
    public static ListView list(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment's root must be a ViewGroup whose first child is the list.
        return f == null || f.getView() == null ? null : (ListView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    /** The list of the tab tagged tag, once its first page is in. */
    public static ListView waitForRows(final FragmentActivity activity, final String tag) throws Exception {
        waitFor(() -> {
            ListView list = list(activity, tag);
            // Item 0 is the LOADING marker until the first page is answered. An ERROR or empty row
            // also ends the wait.
            return list != null && list.getAdapter().getItem(0) != BasicAdapter.LOADING;
        });
        return list(activity, tag);
    }

    /** The first TextView under view that shows text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView) {
            // Whole-text match; a TextView has no children to search.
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
        // A view that is neither a TextView nor a ViewGroup fails this cast.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Nested groups flatten: a row holding a title and a group of author and time gives
            // "title | author | time".
            s.append(i > 0 ? " | " : "").append(texts(group.getChildAt(i)));
        }
        return s.toString();
    }
}
