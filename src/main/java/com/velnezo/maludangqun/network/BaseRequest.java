/*
 * Volley request base that sends a prepared form-encoded string as the body and hands the decoded
 * response text to a subclass, which turns it into the result type. Both the success and error
 * paths decode bytes with the charset from the response headers. On failure the response body
 * becomes the error's message.
 */
package com.velnezo.maludangqun.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 表单提交数据，响应体交给 parseNetworkResponseDelegate 解析
 */
public abstract class BaseRequest<T> extends Request<T> {
    private final Response.Listener<T> mListener;
    /**
     * Already encoded form data such as "a=1&b=2"; null sends no body.
     */
    private final String mData;

    public BaseRequest(int method, String url,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    public BaseRequest(int method, String url, String data,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mData = data;
    }

    /**
     * Receives the decoded response text; what it returns is delivered to the listener.
     */
    protected abstract T parseNetworkResponseDelegate(String string);

    @Override
    public String getBodyContentType() {
        // Names the same charset that getBody uses to turn mData into bytes.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        try {
            return mData == null ? null : mData.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed so Volley can apply the server's caching rules to this result.
        return Response.success(parseNetworkResponseDelegate(decode(response)),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 出错时的响应体作为错误信息
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        if (error.networkResponse == null || error.networkResponse.data == null) {
            // With no response body there is nothing better to report, so the original error is
            // kept.
            return error;
        }
        return new BodyError(error.networkResponse);
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    private static class BodyError extends VolleyError {
        BodyError(NetworkResponse response) {
            super(response);
        }

        @Override
        public String getMessage() {
            // Decodes again on every call instead of storing the text.
            return decode(networkResponse);
        }
    }

    private static String decode(NetworkResponse response) {
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default.
            return new String(response.data);
        }
    }
}
