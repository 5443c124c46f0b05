/*
 * Uploads JPEG files and text fields as one multipart POST. The constructor builds the whole
 * entity once from an array of base64 file entries and an optional JSON object of fields; getBody
 * serializes it and getBodyContentType reports its type, boundary included. The server's reply is
 * not read: a parsed response always yields the string Uploaded.
 */
package com.velnezo.maludangqun.network.jsonrequest;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.velnezo.maludangqun.network.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class MultipartRequest extends BaseRequest<String> {
  private ContentType IMAGE_JPEG = ContentType.create("image/jpeg");
  private ContentType TEXT_PLAIN = ContentType.create("text/plain", Consts.UTF_8);
  private final HttpEntity mEntity;
  private MultipartEntityBuilder builder = MultipartEntityBuilder.create();
  private final JSONArray mFiles;
  private final JSONObject mData;

  public MultipartRequest(String url, JSONObject data, JSONArray files,
                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(Request.Method.POST, url, listener, errorListener);
    builder.setCharset(Consts.UTF_8);
    mFiles = files;
    mData = data;
    // Built once here, so changes to data or files after construction do not reach the body.
    mEntity = buildMultipartEntity();
  }

  private HttpEntity buildMultipartEntity() {
    // The files array must not be null, while data may be.
    int len = mFiles.length();
    for (int i = 0; i < len; i++) {
      JSONObject fileObj = mFiles.optJSONObject(i);
      String title = fileObj.optString("title");
      String name = fileObj.optString("name");
      // An empty or missing title falls back to a fixed placeholder name, e.g. title cover gives
      // cover.jpg.
      String fileName = (TextUtils.isEmpty(title) ? "未命名" : title) + ".jpg";
      // A missing data field decodes to an empty part; text that is not valid base64 makes
      // Base64.decode throw IllegalArgumentException.
      byte[] data = Base64.decode(fileObj.optString("data"), Base64.DEFAULT);
      builder.addBinaryBody(name, data, IMAGE_JPEG, fileName);
    }

    if (mData != null) {
      Iterator<String> keys = mData.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        // optString turns non-string values into text, e.g. 3 becomes "3".
        String value = mData.optString(key);
        builder.addTextBody(key, value, TEXT_PLAIN);
      }
    }
    return builder.build();
  }

  public byte[] getBody() {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      mEntity.writeTo(bos);
    } catch (IOException e) {
      // On failure the bytes written so far are returned.
      VolleyLog.e("IOException writing to ByteArrayOutputStream");
    }
    return bos.toByteArray();
  }

  @Override
  public String getBodyContentType() {
    return mEntity.getContentType().getValue();
  }


  @Override
  protected String parseNetworkResponseDelegate(String string) {
    return null;
  }


  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    return Response.success("Uploaded", getCacheEntry());
  }
}
