/*
 * Builds a URL-encoded query string from every Bundle entry, with each value made text by
 * String.valueOf, so null becomes "null"; an empty Bundle gives "".
 */
package com.velnezo.maludangqun.utils;

import android.net.Uri;
import android.os.Bundle;

public class UrlUtil {
    public static String bundleToQueryString(Bundle bundle) {
        Uri.Builder builder = new Uri.Builder();
        for (String key : bundle.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
