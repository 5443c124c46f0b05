/*
 * Runs an HTTP request for the page through the LXJsonApi singleton and passes the outcome to the
 * page's callback. exec reads method, url, data and files from params, puts a fixed API base in
 * front of the url, and sends the request to one helper per verb. Each helper registers a listener
 * that calls completeCallback on success and one that calls errorCallback on failure. A post that
 * carries a files array goes down the multipart path instead of the plain post.
 */
package com.velnezo.maludangqun.jsbridge.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnezo.maludangqun.network.LXJsonApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchHandler extends LXBaseJsBridge {
    @Override
    public void exec() {
        final JSONObject params = getParams();
        try {
            // The method defaults to "get" when the key is absent; the comparisons below are
            // case-sensitive, so "GET" ends in the error branch.
            String method = params.has("method") ? params.getString("method") : "get";
            String url = params.optString("url");
            JSONObject data = params.optJSONObject("data");
            JSONArray files = params.optJSONArray("files");
            // The page supplies only the path; url "/users" becomes the fixed base followed by
            // "/users", and a missing url leaves just the base.
            url = "https://app.example/api/v1" + url;
            Log.d("Request", method.toUpperCase() + " " + url);
            if (method.equals("get")) {
                httpGet(url, data);
            } else if (method.equals("post")){
                if (files != null) {
                    httpMultipart(url, data, files);
                } else {
                    httpPost(url, data);
                }
            } else if(method.equals("delete")){
                httpDelete(url, data);
            } else {
                // Any verb other than get, post or delete is reported to the page, and no request
                // is made.
                errorCallback(new Exception("known method " + method));
            }

        } catch (JSONException e) {
            // A failure here is only logged; the page's callback is not invoked.
            e.printStackTrace();
        }
    }

    private void httpGet(String url, JSONObject data) {
        LXJsonApi.getInstance().get(url, data, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response's string form is pasted directly into the JS call, so a JSON body
                // reaches the page as a parsed value rather than a string.
                completeCallback(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback(error);
            }
        });
    }

    private void httpPost(String url, JSONObject data) {
        LXJsonApi.getInstance().post(url, data, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                completeCallback(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This fallback text survives only if something below throws; a parsed body
                // without a message key yields an empty string instead.
                String message = "未知错误";
                try {
                    // The raw response bytes are decoded as UTF-8 only for the debug log.
                    String json = new String(error.networkResponse.data, "utf-8");
                    Log.d("Error", json); // for debug
                    // The error message is parsed as JSON, and its "message" field becomes the
                    // text that errorCallback wraps as {error:"..."}.
                    JSONObject body = new JSONObject(error.getMessage());
                    message = body.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                errorCallback(new Exception(message));
            }
        });
    }

    private void httpDelete(String url, JSONObject data) {
        LXJsonApi.getInstance().delete(url, data, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                completeCallback(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "未知错误";
                try {
                    // Same message extraction as the post handler, without the debug logging.
                    message = new JSONObject(error.getMessage()).optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                errorCallback(new Exception(message));

            }
        });
    }

    private void httpMultipart(String url, JSONObject data, JSONArray files) {
        LXJsonApi.getInstance().post(url, data, files, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response body is ignored; completeCallback("") produces callback(), so the
                // page receives undefined.
                completeCallback("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "未知错误";
                try {
                    JSONObject body = new JSONObject(error.getMessage());
                    message = body.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                errorCallback(new Exception(message));
            }
        });
    }
}
