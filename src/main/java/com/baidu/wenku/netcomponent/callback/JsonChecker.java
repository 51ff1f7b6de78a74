/*
 * Tells whether the "data" field of a JSON text is itself a JSON object, and logs the outcome. An
 * array, a scalar or an absent field gives false.
 */
package com.baidu.wenku.netcomponent.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class JsonChecker {
    public static boolean isJsonObject(String json) {
        // getObject returns null for a missing key, and instanceof on null is false, so a missing
        // "data" goes to the false branch.
        if (JSON.parseObject(json).getObject("data", Object.class) instanceof JSONObject) {
            LogUtils2.d("------4441------------是jsonobject");
            return true;
        }
        LogUtils2.d("------4441------------非jsonobject-------");
        return false;
    }
}
