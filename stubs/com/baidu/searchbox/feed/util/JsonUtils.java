// Stands in for the feed framework's JSON helper (com.baidu.searchbox.feed.util.JsonUtils).
package com.baidu.searchbox.feed.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The string under key of the JSON object text json, or null when either is missing. */
    public static String getJsonString(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return new JSONObject(json).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
