/*
 * Tests the post lists of the home screen and of group screens against the ApiServer: their rows,
 * paging, empty and error rows, retries, recreation, taps and the bottom bar. Each test gets a
 * fresh Home activity, built when the test object is created and so after AppTest's constructor
 * has started the server. Lists are read through waitForRows, which runs the main looper until a
 * tab's first page replaces the loading row. Titles are compared as one comma-joined string, so
 * order and count are checked together.
 */
package com.velnezo.maludangqun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnezo.maludangqun.account.LoginActivity;
import com.velnezo.maludangqun.group.GroupActivityActivity;
import com.velnezo.maludangqun.nativewidget.BasicAdapter;
import com.velnezo.maludangqun.nativewidget.FeedsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import api.ApiServer;

public class FeedsTest extends AppTest {

    /** The home screen, keeping the links it opens. */
    public static class Home extends FeedsActivity {
        /**
         * Each URL passed to openScheme, in call order; the normal handling still runs afterwards.
         */
        final List<String> opened = new ArrayList<>();

        @Override
        public void openScheme(String url) {
            opened.add(url);
            super.openScheme(url);
        }
    }

    private final Home home = Robolectric.buildActivity(Home.class).setup().get();

    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not JSONObjects, such as the loading or error row, add nothing, so a
            // list that is still loading gives a shorter string.
            titles.append(item instanceof JSONObject ? ((JSONObject) item).optString("title") + "," : "");
        }
        return titles.toString();
    }

    /**
     * Opens the group screen for the given id, passed as the "id" extra.
     */
    private static FragmentActivity group(String id) {
        return Robolectric.buildActivity(GroupActivityActivity.class,
                new Intent().putExtra("id", id)).setup().get();
    }

    @Test
    public void homeListsEachTabsPostsWithAuthorAndTime() throws Exception {
        ListView notices = waitForRows(home, "公告");
        assertEquals("社区议事会通知 | 李强 | 2026-11-01 09:00", texts(notices.getAdapter().getView(0, null, notices)));
        withText(home.getWindow().getDecorView(), "文章").performClick();
        ListView articles = waitForRows(home, "文章");
        assertEquals("学习心得：走访一线,邻里故事：老街新貌,支部书记谈治理,青年党员的一天,", titles(articles));
    }

    @Test
    public void furtherPagesLoadInOrderAsTheListGoesDown() throws Exception {
        ListView notices = waitForRows(home, "公告");
        // Each pass scrolls to the last row, which can ask for the next page. The wait ends when
        // the last row is no longer the loading marker, which here happens once all twelve notices
        // are in.
        waitFor(() -> {
            notices.setSelection(notices.getAdapter().getCount() - 1);
            ListAdapter rows = notices.getAdapter();
            return rows.getItem(rows.getCount() - 1) != BasicAdapter.LOADING;
        });
        assertEquals("社区议事会通知,党员活动日安排,志愿服务招募,冬季防火提醒,道路施工公告,党费缴纳通知,居民代表选举,"
                + "垃圾分类宣传周,健康义诊活动,老年食堂开放,停水通知,年度表彰名单,", titles(notices));
    }

    @Test
    public void aGroupListsOnlyItsOwnPosts() throws Exception {
        // Group 3 has three notices out of the twelve on the home list.
        assertEquals("冬季防火提醒,垃圾分类宣传周,年度表彰名单,", titles(waitForRows(group("3"), "公告")));
    }

    @Test
    public void noPostsShowTheEmptyRow() throws Exception {
        // Group 99 has no posts, so the adapter holds exactly one row, the empty row.
        ListView list = waitForRows(group("99"), "公告");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("暂无内容", texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void aFailureShowsTheErrorRowAndTappingItReloads() throws Exception {
        // With the server stopped before the screen opens, the first load fails and the error row
        // takes position 0.
        server.stop();
        FragmentActivity screen = group("3");
        ListView list = waitForRows(screen, "公告");
        assertSame(BasicAdapter.ERROR, list.getAdapter().getItem(0));
        // The new server uses the proxy port read from the https.proxyPort property, so the app's
        // proxy setting still reaches it.
        server = new ApiServer(Integer.parseInt(System.getProperty("https.proxyPort")));
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        // Tapping the error row reloads in place rather than starting a screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("冬季防火提醒,垃圾分类宣传周,年度表彰名单,", titles(waitForRows(screen, "公告")));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        server.stop();
        ListView list = waitForRows(group("3"), "公告");
        server = new ApiServer(Integer.parseInt(System.getProperty("https.proxyPort")));
        ((com.velnezo.maludangqun.nativewidget.ListAdapter) list.getAdapter()).loadData();
        waitFor(() -> list.getAdapter().getItem(0) != BasicAdapter.ERROR);
        assertEquals("冬季防火提醒,垃圾分类宣传周,年度表彰名单,", titles(list));
    }

    @Test
    public void recreatedScreensListTheirPostsAgain() throws Exception {
        // recreate rebuilds the activity after its first setup, and the rebuilt screen must still
        // reach its posts.
        FragmentActivity screen = Robolectric.buildActivity(GroupActivityActivity.class,
                new Intent().putExtra("id", "3")).setup().recreate().get();
        assertEquals("冬季防火提醒,垃圾分类宣传周,年度表彰名单,", titles(waitForRows(screen, "公告")));
        ListView notices = waitForRows(Robolectric.buildActivity(Home.class).setup().recreate().get(), "公告");
        assertTrue(titles(notices).startsWith("社区议事会通知,"));
    }

    @Test
    public void tappingAPostOpensIt() throws Exception {
        ListView list = waitForRows(home, "公告");
        // Row 1 is the second notice, whose link points at post 2.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals("[liangxin://post/2]", home.opened.toString());
    }

    @Test
    public void theBottomBarOpensHomeThePublishDialogAndTheAccount() {
        home.findViewById(R.id.tv_home).performClick();
        // tv_home starts a FeedsActivity even from the home screen itself.
        assertEquals(FeedsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_launch).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我要发布", shadowOf(dialog).getTitle());
        // The publish dialog has five items. Item 3 leads to the publish link with type activity,
        // as the last assertion shows.
        assertEquals(5, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(3);
        // AppTest clears the account, so the account route starts LoginActivity instead of the
        // account screen.
        home.findViewById(R.id.tv_account).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // All three bottom-bar actions went through openScheme, in the order they were clicked.
        assertEquals("[liangxin://home, liangxin://publish?type=activity, liangxin://account]", home.opened.toString());
    }
}
