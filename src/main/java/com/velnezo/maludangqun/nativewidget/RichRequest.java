/*
 * Builds a Volley request whose raw NetworkResponse is handed to a RequestListener for both
 * success and failure. Parameters go into the URL query through HttpURL for any method other than
 * POST and PUT, and into a form map for those two. Headers and cookies are kept in
 * insertion-ordered maps, and the cookies are joined into one Cookie header each time Volley asks
 * for headers. A body set through a setPostBody overload replaces the form-encoded parameters that
 * Volley would otherwise send.
 */
package com.velnezo.maludangqun.nativewidget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class RichRequest extends Request<NetworkResponse> {
    /**
     * Filled only for POST and PUT; Volley's default getBody encodes these as a form body when no
     * raw body was set.
     */
    private Map<String, String> mParams = new
            LinkedHashMap<String, String>();
    private Map<String, String> mHeaders = new
            LinkedHashMap<String, String>();
    /**
     * Joined into the Cookie header by addCookies, keeping the order in which keys were first set.
     */
    private Map<String, String> mCookies = new
            LinkedHashMap<String, String>();

    /**
     * getUrl rebuilds the URL from this object on each call, so query parameters added after
     * construction are still sent.
     */
    private HttpURL mURL;

    private RequestListener mListener;
    /**
     * Empty means Volley's default content type; the JSON and bitmap bodies set it.
     */
    private String mContentType = "";
    /**
     * Null until a setPostBody call; while null, getBody falls back to the form parameters.
     */
    private byte[] mPost = null;

    private static final String BOUNDARY = "--------------------129392847239423";

    public void setListener(RequestListener listener) {
        mListener = listener;
    }

    public void setPostBody(JSONObject jsonObject) {
        try {
            // Encoded with the same charset that the content type line below names.
            mPost = jsonObject.toString().getBytes(getParamsEncoding());

        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
        }
        mContentType = "application/json; charset=" + getParamsEncoding();
    }

    /**
     * Leaves mContentType as it was, so the request keeps any type set earlier or else Volley's
     * default.
     */
    public void setPostBody(String body) {
        try {
            mPost = body.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    public void setPostBody(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        mContentType = "multipart/form-data; boundary=" + BOUNDARY;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        StringBuffer sb = new StringBuffer();
        // Part header: the opening boundary, a form field named file with a random UUID file name,
        // the JPEG type, then the empty line that ends the part headers.
        sb.append("--" + BOUNDARY);
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data;");
        sb.append(" name=\"file\"");
        sb.append("; filename=\"");
        sb.append(UUID.randomUUID() + ".jpg");
        sb.append("\"");
        sb.append("\r\n");
        sb.append("Content-Type: ");
        sb.append("image/jpeg");
        sb.append("\r\n");
        sb.append("\r\n");

        // Writes the header, the image bytes and the CRLF before the closing boundary; a write
        // failure is only printed, so the body may be partial.
        try {
            stream.write(sb.toString().getBytes("utf-8"));
            stream.write(bos.toByteArray());
            stream.write("\r\n".getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String endLine = "--" + BOUNDARY + "--\r\n";
        try {
            stream.write(endLine.getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPost = stream.toByteArray();
    }

    public RichRequest(String url, RequestListener listener) {
        this(Method.GET, url, listener);
    }

    public RichRequest(String url) {
        this(Method.GET, url);
    }

    public RichRequest(int method, String url, RequestListener listener) {
        // No Volley error listener is passed; failures reach the listener through the overridden
        // deliverError.
        super(method, url, null);
        mListener = listener;
        mURL = new HttpURL(url);
    }

    public RichRequest(int method, String url) {
        super(method, url, null);
        mURL = new HttpURL(url);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the response through unchanged, with a cache entry parsed from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    private void addCookies() {
        if (mCookies.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : mCookies.keySet())
                builder.append(key).append("=").append(mCookies.get(key)).append(";");
            // Drops the trailing separator, e.g. cookies a=1 and b=2 give "a=1;b=2;" and then
            // "a=1;b=2".
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            // Overwrites any Cookie header added by hand through addHeader.
            addHeader("Cookie", builder.toString());
        }
    }

    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) mListener.onSuccess(this, response);
    }

    private void handleServerCookies(String value) {
        String [] cookies = value.split(";");
        for (String cookie : cookies) {
            String [] subStrs = cookie.split("=");
            if (subStrs.length != 2) continue;
        }
    }

    public void deliverError(VolleyError error) {
        if (mListener != null) mListener.onError(this, error);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Cookies are merged at the moment Volley reads headers, so setCookie calls made before
        // that all take effect.
        addCookies();
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public String getUrl() {
        return mURL.toString();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A raw body always wins over the form parameters.
        return mPost != null ? mPost : super.getBody();
    }

    public void addParam(String key, String value) {
        // getMethod is fixed at construction, so a request built as GET always routes parameters
        // to the query.
        if (getMethod() != Method.POST && getMethod() != Method.PUT) {
            mURL.addQueryParam(key, value);
            return;
        }
        mParams.put(key, value);
    }

    public void setParam(String key, String value) {
        if (getMethod() != Method.POST && getMethod() != Method.PUT) {
            // Removes any earlier value for the key before adding, so the new value replaces it.
            mURL.removeQueryParam(key);
            mURL.addQueryParam(key, value);
            return;
        }
        // A map put already replaces an existing key, so setParam and addParam act the same for
        // POST and PUT.
        mParams.put(key, value);
    }

    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public void setCookie(String key, String value) {
        mCookies.put(key, value);
    }

    @Override
    public String getBodyContentType() {
        return TextUtils.isEmpty(mContentType) ? super.getBodyContentType() : mContentType;
    }
}
