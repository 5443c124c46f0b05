/*
 * Wraps a Volley queue with helpers that build the JSON request subclasses and enqueue them,
 * returning whatever the queue's add returns.
 */
package com.velnezo.maludangqun.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.velnezo.maludangqun.LxApp;
import com.velnezo.maludangqun.network.jsonrequest.JsonDeleteRequest;
import com.velnezo.maludangqun.network.jsonrequest.JsonGetRequest;
import com.velnezo.maludangqun.network.jsonrequest.JsonPostRequest;
import com.velnezo.maludangqun.network.jsonrequest.MultipartRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class LXJsonApi {
  private final RequestQueue mQueue;
  private static LXJsonApi instance;

  public static LXJsonApi getInstance() {
    // Returns the stored instance when one is set, otherwise a new object over the application's
    // request queue.
    return instance != null ? instance : new LXJsonApi(LxApp.get().getRequestQueue());
  }

  public LXJsonApi(RequestQueue requestQueue) {
    this.mQueue = requestQueue;
  }

  public Request get(String url, JSONObject data,
                     Response.Listener listener, Response.ErrorListener errorListener) {
    if (data != null) {
      // GET sends no body, so the data is encoded into the query; null data leaves the URL
      // unchanged.
      url = url + "?" + QueryString.fromJson(data);
    }
    JsonGetRequest req = new JsonGetRequest(url, listener, errorListener);
    return mQueue.add(req);
  }

  public Request post(String url, JSONObject data,
                      Response.Listener listener, Response.ErrorListener errorListener) {

    // The data is form-encoded inside JsonPostRequest through QueryString.
    JsonPostRequest req = new JsonPostRequest(url, data, listener, errorListener);
    return mQueue.add(req);
  }

  public Request delete(String url, JSONObject jsonObject,
                        Response.Listener listener, Response.ErrorListener errorListener) {
    JsonDeleteRequest req = new JsonDeleteRequest(url, jsonObject, listener, errorListener);
    return mQueue.add(req);
  }

  /**
   * Chosen over the plain post when a files array is passed; each entry becomes a multipart file
   * part.
   */
  public Request post(String url, JSONObject data, JSONArray files,
                      Response.Listener listener, Response.ErrorListener errorListener) {
    MultipartRequest req = new MultipartRequest(url, data, files, listener, errorListener);
    return mQueue.add(req);
  }
}
