/*
 * Base for the JSON requests: BaseRequest does the transport, and this class's parse hook returns
 * the string it is given unchanged.
 */
package com.velnezo.maludangqun.network.jsonrequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velnezo.maludangqun.network.BaseRequest;

public class JsonRequest extends BaseRequest {
  public JsonRequest(int method, String url,
                     Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  public JsonRequest(int method, String url,
                     String data,
                     Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, data, listener, errorListener);
  }
  @Override
  protected String parseNetworkResponseDelegate(String string) {
    return string;
  }

  @Override
  public int compareTo(Object another) {
    // Casts to Request, so comparing with any other type throws ClassCastException.
    return super.compareTo((Request) another);
  }
}
