package com.velnezo.maludangqun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnezo.maludangqun.account.*;
import com.velnezo.maludangqun.auth.Account;
import com.velnezo.maludangqun.auth.UserAccount;
import com.velnezo.maludangqun.base.BaseActivity;
import com.velnezo.maludangqun.base.LXWebViewActivity;
import com.velnezo.maludangqun.group.GroupDetailActivity;
import com.velnezo.maludangqun.nativewidget.FeedsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RoutingTest extends AppTest {

    private final BaseActivity home = Robolectric.buildActivity(FeedsActivity.class).setup().get();

    private Intent open(String url) {
        home.openScheme(url);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void groupDetailLoadsItsPageWithTheLinksQuery() {
        Intent intent = open("liangxin://group/detail?id=7");
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());
        LXWebViewActivity screen = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // The link's query is passed on unchanged as the query of the page the screen loads.
        assertEquals("file:///android_asset/www/group/groupdetail.html?id=7",
                shadowOf(screen.getWebview()).getLastLoadedUrl());
    }

    @Test
    public void everyRouteOpensItsScreen() throws Exception {
        Account account = new Account();
        // Saving an account with group 3 logs in, so routes that need a login open their own
        // screens rather than the login screen.
        account.group = new JSONObject("{\"id\":\"3\"}");
        UserAccount.save(account);
        String[] routes = {"home", "nativewidget.Feeds", "feeds", "feeds.Feeds", "account", "account.AccountHome",
                "login", "account.Login", "entervcode", "account.EnterVcode", "resetpassword", "account.ResetPassword",
                "modifypassword", "account.ModifyPassword", "phoneinput", "account.PhoneInput",
                "vcodeinput", "account.VCodeInput", "activity", "activity.ActivityHome", "class", "lesson.ClassHome"};
        // Routes come in pairs: the route, then the screen's class name below the package with the
        // Activity suffix left off.
        for (int i = 0; i < routes.length; i += 2) {
            assertOpens(routes[i], routes[i + 1]);
        }
        // A lowercase name maps to the capitalised screen name, for example account/creditdetail
        // to account.AccountCreditDetailActivity.
        for (String name : "About Activity Album Article Collection Credit CreditDetail FollowingGroup Group Record".split(" ")) {
            assertOpens("account/" + name.toLowerCase(), "account.Account" + name);
        }
        for (String name : "Album Article Detail DetailDetail List Participants".split(" ")) {
            assertOpens("activity/" + name.toLowerCase(), "activity.Activity" + name);
        }
        for (String name : "Activity Album Article Detail Intro List".split(" ")) {
            // Group routes carry id=3 in their query.
            assertOpens("group/" + name.toLowerCase() + "?id=3", "group.Group" + name);
        }
        for (String name : "Album Article Detail DetailDetail Document List Video".split(" ")) {
            assertOpens("class/" + name.toLowerCase(), "lesson.Class" + name);
        }
    }

    private void assertOpens(String route, String screen) throws Exception {
        Intent intent = open("liangxin://" + route);
        // The route is used as the assertion message, so a failure shows which route failed.
        assertEquals(route, "com.velnezo.maludangqun." + screen + "Activity", intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Building each screen and finding its content view checks that the screen starts without
        // throwing.
        assertNotNull(route, activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Test
    public void accountWhileLoggedOutOpensLoginThenTheAccountAfterSetUserAndClose() throws Exception {
        Intent intent = open("liangxin://account");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login intent carries the original link as its redirect extra.
        assertEquals("liangxin://account", intent.getStringExtra("redirect"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        js(login, "setUser", "{id:'1',name:'王芳',role:'member',token:'t',avatar:'a.png'}");
        // After setUser has logged in, close follows the redirect to the account screen and
        // finishes the login screen.
        js(login, "close", "{}");
        assertEquals(AccountHomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theAccountsGroupNeedsLoginAndOpensWithoutAGroupToo() {
        assertEquals(LoginActivity.class.getName(), open("liangxin://account/group").getComponent().getClassName());
        // An Account whose group is never set.
        UserAccount.save(new Account()); // logged in, in no group
        Intent intent = open("liangxin://account/group");
        LXWebViewActivity screen = Robolectric.buildActivity(AccountGroupActivity.class, intent).setup().get();
        // With no group on the account, the page URL carries an empty id.
        assertEquals("file:///android_asset/www/group/groupdetail.html?id=",
                shadowOf(screen.getWebview()).getLastLoadedUrl());
    }

    @Test
    public void unknownRoutesOpenNothing() {
        assertNull(open("liangxin://nowhere?id=1"));
        // Post links start no activity through openScheme.
        assertNull(open("liangxin://post/3"));
    }

    @Test
    public void onlyAScreenThatAsksForItNeedsLogin() {
        // needLogin is decided per screen class: the account home needs a login, while a group's
        // detail screen and the account record screen do not.
        assertTrue(RouteManager.needLogin(AccountHomeActivity.class));
        assertFalse(RouteManager.needLogin(GroupDetailActivity.class));
        assertFalse(RouteManager.needLogin(AccountRecordActivity.class));
    }
}
