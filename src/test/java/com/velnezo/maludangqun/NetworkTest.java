/*
 * Tests the bridge's fetch method against the ApiServer, along with the request classes: JSON
 * gets, posts, multipart uploads, deletes, error answers, queue order, URL parameter handling and
 * RichRequest delivery. fetch answers arrive over the network, so these tests use jsWait, which
 * runs the main looper until the page callback has an answer. Counts and ids follow the server's
 * starting data: sixteen posts, four of them of type 文章.
 */
package com.velnezo.maludangqun;

import static org.junit.Assert.*;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.velnezo.maludangqun.lesson.ClassHomeActivity;
import com.velnezo.maludangqun.nativewidget.RequestListener;
import com.velnezo.maludangqun.nativewidget.RichRequest;
import com.velnezo.maludangqun.network.jsonrequest.JsonGetRequest;
import com.velnezo.maludangqun.network.jsonrequest.MultipartRequest;

import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NetworkTest extends AppTest {

    private final ClassHomeActivity screen = Robolectric.buildActivity(ClassHomeActivity.class).setup().get();

    @Test
    public void fetchGetAnswersThePostsOfAType() throws Exception {
        JSONArray posts = new JSONArray(jsWait(screen, "fetch", "{method:'get',url:'/post',data:{type:'文章'}}"));
        assertEquals(4, posts.length());
        assertEquals("学习心得：走访一线", posts.getJSONObject(0).getString("title"));
    }

    @Test
    public void fetchPostMakesAPostThatTheNextGetLists() throws Exception {
        // The new post takes id 17, after the sixteen existing ones.
        JSONObject made = new JSONObject(jsWait(screen, "fetch", "{method:'post',url:'/post',data:{title:'新 文章&1',type:'文章'}}"));
        assertEquals(17, made.getInt("id"));
        // No method is given here; the answer is a list of posts, so fetch performs a get. The new
        // post is fifth, after the four existing articles.
        JSONArray posts = new JSONArray(jsWait(screen, "fetch", "{url:'/post',data:{type:'文章'}}"));
        assertEquals("新 文章&1", posts.getJSONObject(4).getString("title"));
    }

    @Test
    public void fetchPostWithFilesUploadsThem() throws Exception {
        // 300 bytes, so the stored file's size can be checked against 300.
        String data = Base64.encodeToString(new byte[300], Base64.NO_WRAP);
        // A successful upload answers an empty string.
        assertEquals("", jsWait(screen, "fetch",
                "{method:'post',url:'/post',data:{title:'相片'},files:[{name:'image',title:'photo',data:'" + data + "'}]}"));
        // Index 16 is the seventeenth post, the one just made. Its file part is stored as an
        // object with a name and a size, and the title photo gains a .jpg suffix.
        JsonObject made = server.items("post").get(16);
        assertEquals("相片", made.get("title").getAsString());
        assertEquals("photo.jpg", made.getAsJsonObject("image").get("name").getAsString());
        assertEquals(300, made.getAsJsonObject("image").get("size").getAsInt());
    }

    @Test
    public void multipartPartsAreTypedAsImageAndText() throws Exception {
        // Built directly and never queued, only to read the body it produces.
        String body = new String(new MultipartRequest("https://app.example/api/v1/post", new JSONObject("{title:'相片'}"),
                new JSONArray("[{name:'image',title:'photo',data:'AAAA'}]"), null, null).getBody(), "utf-8");
        // File parts carry a .jpg filename and an image/jpeg type, and field parts a UTF-8 text
        // type, with CRLF line ends in the headers.
        assertTrue(body.contains("filename=\"photo.jpg\"\r\nContent-Type: image/jpeg\r\n"));
        assertTrue(body.contains("name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8\r\n"));
    }

    @Test
    public void queuedRequestsKeepTheirOrder() {
        PriorityBlockingQueue<Request> queue = new PriorityBlockingQueue<>();
        for (int i = 0; i < 3; i++) {
            // Requests of equal priority are ordered by the sequence set here, so polling returns
            // them as 0, 1, 2.
            queue.add(new JsonGetRequest("https://app.example/api/v1/post", null, null).setSequence(i));
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(i, queue.poll().getSequence());
        }
    }

    @Test
    public void setParamReplacesOnlyItsOwnKey() {
        // The URL has an empty group_id and a repeated tag key.
        RichRequest get = new RichRequest("https://feeds.example/api/v1/post?group_id=&tag=a&tag=b", null);
        get.setParam("group_id", "3");
        // group_id is removed from its place and appended with the new value, while both tag
        // values keep their order.
        assertEquals("https://feeds.example/api/v1/post?tag=a&tag=b&group_id=3", get.getUrl());
    }

    @Test
    public void fetchDeleteRemovesThePost() throws Exception {
        // delete answers the removed post's id, and the server then holds 15 of the 16 posts.
        assertEquals(3, new JSONObject(jsWait(screen, "fetch", "{method:'delete',url:'/post/3'}")).getInt("id"));
        assertEquals(15, server.items("post").size());
    }

    @Test
    public void aFailedFetchAnswersTheServersMessage() throws Exception {
        // A failed get answers text containing the server's message, and failed deletes and posts
        // answer an object with an error field. A post with empty data, or with only an empty file
        // list, gets "no fields".
        assertTrue(jsWait(screen, "fetch", "{url:'/post/999'}").contains("no post 999"));
        assertEquals("no post 999", new JSONObject(jsWait(screen, "fetch", "{method:'delete',url:'/post/999'}")).getString("error"));
        assertEquals("no fields", new JSONObject(jsWait(screen, "fetch", "{method:'post',url:'/post',data:{}}")).getString("error"));
        assertEquals("no fields", new JSONObject(jsWait(screen, "fetch",
                "{method:'post',url:'/post',files:[]}")).getString("error"));
    }

    @Test
    public void richRequestsDeliverToTheirListener() throws Exception {
        // Slot 0 receives the GET result and slot 1 the POST result, because Volley's Method.GET
        // is 0 and Method.POST is 1.
        final Object[] got = new Object[2];
        RequestListener listener = new RequestListener() {
            public void onSuccess(RichRequest request, NetworkResponse response) {
                got[request.getMethod()] = new String(response.data);
            }

            public void onError(RichRequest request, VolleyError error) {
                got[request.getMethod()] = error;
            }
        };
        RichRequest get = new RichRequest("https://feeds.example/api/v1/post", listener);
        get.addParam("type", "公告");
        // addParam also takes a number. Group 3 narrows the result to its three notices.
        get.addParam("group_id", 3);
        get.addHeader("Authorization", "Bearer t");
        get.setCookie("session", "s1");
        RichRequest post = new RichRequest(Request.Method.POST, "https://app.example/api/v1/post", listener);
        post.setPostBody(new JSONObject("{title:'通知',type:'公告'}"));
        LxApp.get().getRequestQueue().add(get);
        LxApp.get().getRequestQueue().add(post);
        // Both requests run on the app's queue at the same time. The wait ends once both listeners
        // have filled their slots, each with either a body or an error.
        waitFor(() -> got[0] != null && got[1] != null);
        JSONArray found = new JSONArray((String) got[0]);
        assertEquals(3, found.length());
        assertEquals("冬季防火提醒", found.getJSONObject(0).getString("title"));
        assertEquals("通知", new JSONObject((String) got[1]).getString("title"));
    }
}
