/*
 * Sends a POST whose JSON data is flattened by QueryString into the string body handed to
 * BaseRequest; compareTo only delegates to the parent.
 */
package com.velnezo.maludangqun.network.jsonrequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velnezo.maludangqun.network.QueryString;

import org.json.JSONObject;

public class JsonPostRequest extends JsonRequest {
  public JsonPostRequest(String url, JSONObject data,
                         Response.Listener listener, Response.ErrorListener errorListener) {
    super(Request.Method.POST, url, QueryString.fromJson(data), listener, errorListener);
  }

  @Override
  public int compareTo(Object another) {
    return super.compareTo(another);
  }
}
