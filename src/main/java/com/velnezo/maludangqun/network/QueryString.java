/*
 * Turns each key of a JSON object into a URL-encoded query parameter, with values through
 * optString so 5 becomes "5". A null or empty object gives "", since getEncodedQuery is then null.
 */
package com.velnezo.maludangqun.network;

import android.net.Uri;

import java.util.Iterator;

import org.json.JSONObject;

public class QueryString {
    public static String fromJson(JSONObject json) {
        Uri.Builder builder = new Uri.Builder();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, json.optString(key));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
