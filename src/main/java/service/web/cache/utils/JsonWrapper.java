package service.web.cache.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Response headers stored as JSON text in the disk cache.
 */
public class JsonWrapper {
    public static String map2Str(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    public static HashMap<String, String> str2Map(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = JSON.parseObject(json);
        HashMap<String, String> map = new HashMap<>();
        for (String key : object.keySet()) {
            map.put(key, object.getString(key));
        }
        return map;
    }
}
