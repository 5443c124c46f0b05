/*
 * Builds a URL from a base string by appending or removing query parameters on an Android
 * Uri.Builder, with calls that can be chained.
 */
package com.velnezo.maludangqun.nativewidget;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import java.util.Iterator;

/**
 * 拼写URL
 */
public class HttpURL {
    private Uri.Builder uriBuilder;

    public HttpURL(String url) {
        this.uriBuilder = Uri.parse(url).buildUpon();
    }

    /**
     * Appends the parameter and never replaces an earlier one, so adding the same key twice gives
     * two values. Uri.Builder encodes the key and value.
     */
    public HttpURL addQueryParam(String key, String value){
        uriBuilder.appendQueryParameter(key, value);
        return this;
    }

    /**
     * Rebuilds the query without the given key, keeping every value of every other key in order.
     * For example, a=1&b=2&a=3 with key b becomes a=1&a=3. If the key is absent, the URL is left
     * untouched. getQueryParameterNames needs API 11, hence the TargetApi mark.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HttpURL removeQueryParam(String key) {
        Uri uri = this.toUri();
        if(uri.getQueryParameter(key) == null) {
            return this;
        } else {
            Uri.Builder temp = uri.buildUpon().query(null);
            Iterator<String> stringIterator = uri.getQueryParameterNames().iterator();

            while(stringIterator.hasNext()) {
                String k = stringIterator.next();
                if(!key.equals(k)) {
                    for (String value : uri.getQueryParameters(k)) {
                        temp.appendQueryParameter(k, value);
                    }
                }
            }

            this.uriBuilder = temp;
            return this;
        }
    }

    /**
     * Builds a new Uri from the current builder state on every call, so later changes to the
     * parameters are picked up.
     */
    public Uri toUri() {
        return this.uriBuilder.build();
    }

    public String toString() {
        return this.uriBuilder.build().toString();
    }

}
