package com.baidu.swan.apps.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class SwanAppJSONUtils {

    /**
     * 解析 JSON 字符串；为空或不是 JSON 对象时返回空对象，不返回 null
     */
    public static JSONObject parseString(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
