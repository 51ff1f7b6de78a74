// Stand-in for the maker's common library (com.baidu.android.common).
package com.baidu.android.common.others.url;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {
    /** Adds or replaces a query parameter. */
    public static String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }
}
