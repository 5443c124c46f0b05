package com.velnezo.maludangqun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnezo.maludangqun.auth.UserAccount;
import com.velnezo.maludangqun.lesson.ClassHomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JsBridgeTest extends AppTest {

    private final ClassHomeActivity screen = Robolectric.buildActivity(ClassHomeActivity.class).setup().get();

    /**
     * Returns the error text of an answer. It throws a JSONException if the answer is not an
     * object with an error field.
     */
    private String error(String answer) throws Exception {
        return new JSONObject(answer).getString("error");
    }

    @Test
    public void setTitleShowsTheTitleAndWantsOne() throws Exception {
        // A successful setTitle answers an empty string.
        assertEquals("", js(screen, "setTitle", "{title:'党课'}"));
        assertEquals("党课", screen.getActionBar().getTitle());
        assertTrue(error(js(screen, "setTitle", "{}")).contains("title"));
    }

    @Test
    public void setUserSavesTheAccountForGetUserUntilLogout() throws Exception {
        // Without an account, getUser answers the JSON literal null.
        assertEquals("null", js(screen, "getUser", "{}"));
        assertEquals("{\"status\":\"ok\"}",
                js(screen, "setUser", "{id:'1',name:'王芳',role:'admin',token:'t',avatar:'a.png',credits:5,group:{id:'3'}}"));
        UserAccount.mAccount = null; // as after a restart: read back from the file
        JSONObject user = new JSONObject(js(screen, "getUser", "{}"));
        assertEquals("王芳", user.getString("name"));
        assertEquals(5, user.getInt("credits"));
        assertEquals("3", user.getJSONObject("group").optString("id"));
        // logout answers an empty object and also clears the saved account, as the next read after
        // clearing the cache shows.
        assertEquals("{}", js(screen, "logout", "{}"));
        UserAccount.mAccount = null;
        assertEquals("null", js(screen, "getUser", "{}"));
    }

    @Test
    public void setUserWithoutAGroupKeepsNoneOfThePreviousUsers() throws Exception {
        js(screen, "setUser", "{id:'1',name:'王芳',role:'admin',token:'t',avatar:'a.png',group:{id:'3'}}");
        // The second setUser has no group, so the read-back account must not carry the first
        // user's group.
        js(screen, "setUser", "{id:'2',name:'李强',role:'user',token:'u',avatar:'b.png'}");
        UserAccount.mAccount = null;
        assertFalse(new JSONObject(js(screen, "getUser", "{}")).has("group"));
    }

    @Test
    public void setUserWithAMissingFieldGivesTheErrorAlone() throws Exception {
        // The call lacks role and the fields after it. The error names role and nothing is saved,
        // so UserAccount.get stays null.
        assertTrue(error(js(screen, "setUser", "{id:'1',name:'王芳'}")).contains("role"));
        assertNull(UserAccount.get());
    }

    @Test
    public void versionIsTheManifests() throws Exception {
        // The answer is an object whose version field is 1.0.
        assertEquals("1.0", new JSONObject(js(screen, "version", "{}")).getString("version"));
    }

    @Test
    public void dismissToastsAndFinishes() throws Exception {
        js(screen, "dismiss", "{message:'已提交'}");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // dismiss shows its message as a toast and also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeWithoutARedirectOnlyFinishes() throws Exception {
        js(screen, "close", "{}");
        assertTrue(screen.isFinishing());
        // With no redirect extra, close starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void openFollowsTheLink() throws Exception {
        js(screen, "open", "{url:'liangxin://group/intro?id=3'}");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("GroupIntroActivity"));
        // The id from the link's query reaches the started screen as the "id" extra.
        assertEquals("3", intent.getStringExtra("id"));
    }

    @Test
    public void shareHandsTitleAndUrlToTheChosenApp() throws Exception {
        // Each case holds a share type, the package expected to receive it and the ending of the
        // target activity's class name.
        String[][] cases = {{"wechat-session", "com.tencent.mm", "ShareImgUI"},
                {"wechat-timeline", "com.tencent.mm", "ShareToTimeLineUI"}, {"weibo", "com.sina.weibo", "ComposerDispatchUI"}};
        for (String[] c : cases) {
            js(screen, "share", "{type:'" + c[0] + "',title:'党课',url:'http://m.example/1'}");
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(c[1], intent.getComponent().getPackageName());
            assertTrue(intent.getComponent().getClassName().endsWith(c[2]));
            // The shared text is the title, a space and the URL.
            assertEquals("党课 http://m.example/1", intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void actionSheetAnswersThePickedItem() throws Exception {
        js(screen, "actionsheet", "{title:'操作',items:['编辑','删除']}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除", shadowOf(dialog).getItems()[1]);
        // Picking index 1 sends the callback an object with both the index and that item's text.
        shadowOf(dialog).clickOnItem(1);
        JSONObject picked = new JSONObject(answer(screen));
        assertEquals(1, picked.getInt("index"));
        assertEquals("删除", picked.getString("value"));
    }

    @Test
    public void showMessageToastsAndWantsOne() throws Exception {
        js(screen, "showMessage", "{message:'保存成功'}");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(error(js(screen, "showMessage", "{}")).contains("message"));
    }

    @Test
    public void showProgressThenHideProgress() throws Exception {
        assertEquals("", js(screen, "showProgress", "{}"));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", shadowOf(dialog).getMessage());
        assertEquals("", js(screen, "hideProgress", "{}"));
        // hideProgress dismisses the same dialog that showProgress opened.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickImageAnswersThePickedImageInBase64() throws Exception {
        js(screen, "pickImage", "{}");
        // pickImage starts a GET_CONTENT picker for a result, which the test then feeds back.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File image = File.createTempFile("picked", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        // The result's data URI points at the temp file. The screen reads its bytes and answers
        // them in Base64 without line breaks.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), new JSONObject(answer(screen)).getString("data"));
    }

    @Test
    public void phoneCallDialsThePhone() throws Exception {
        js(screen, "phoneCall", "{phone:'12345'}");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        assertEquals("tel:12345", intent.getDataString());
    }

    @Test
    public void getScreenSizeAnswersPixels() throws Exception {
        JSONObject size = new JSONObject(js(screen, "getScreenSize", "{}"));
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        // The width and height are in pixels and equal the display metrics.
        assertEquals(metrics.widthPixels, size.getInt("width"));
        assertEquals(metrics.heightPixels, size.getInt("height"));
    }

    @Test
    public void otherLinksGoOutOrToTheirScreenOrLoadInTheView() {
        WebView view = screen.getWebview();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A web route leaves the app through an ACTION_VIEW intent, and a screen route starts that
        // screen. A plain http URL returns false, so the WebView loads it itself.
        client.shouldOverrideUrlLoading(view, "liangxin://web?url=http://m.example");
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(view, "liangxin://class/list?id=2");
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("ClassListActivity"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://m.example/page"));
    }
}
