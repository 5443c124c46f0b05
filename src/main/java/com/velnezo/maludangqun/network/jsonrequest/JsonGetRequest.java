/*
 * Sends a GET with no body; any parameters must already be in the URL, as LXJsonApi.get puts them
 * there.
 */
package com.velnezo.maludangqun.network.jsonrequest;

import com.android.volley.Request;
import com.android.volley.Response;

public class JsonGetRequest extends JsonRequest {
  public JsonGetRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(Request.Method.GET, url, listener, errorListener);
  }

  @Override
  public int compareTo(Object another) {
    return super.compareTo(another);
  }
}
