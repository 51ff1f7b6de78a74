/*
 * Builds JSON payloads that describe a failed or unsupported scheme Uri and passes each one, with
 * a fixed event id, to SchemeManager.doStatistic.
 */
package com.baidu.searchbox.unitedscheme;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录整个 scheme 执行过程中的一些异常
 */
public class SchemeStatistics {

    public static void reportSchemeError(Uri mUri, String msg) {
        JSONObject obj = new JSONObject();
        try {
            // A null Uri or an empty message is written as the string "null". The payload is still
            // sent even if a put fails.
            obj.put("scheme", mUri == null ? "null" : mUri.toString());
            obj.put("msg", TextUtils.isEmpty(msg) ? "null" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SchemeManager.getInstance().doStatistic("326", obj.toString());
    }

    public static void reportUnsupportedScheme(Uri uri) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("scheme", uri == null ? "null" : uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SchemeManager.getInstance().doStatistic("328", obj.toString());
    }
}
