package com.baidu.searchbox.feed.statistic;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流打点：把键值组成 JSON，以打点 id 交给 UBC 服务
 */
public class FeedStatistics {

    private static final String TAG = "FeedStatistics";

    /** 频道管理页的进入时间，0 表示未进入 */
    private static long sEnterManagerTime;

    /**
     * @param key    打点 id
     * @param values 事件主体
     * @param tabId  事件所属的 tab
     */
    public static void onEvent(String key, Map<String, String> values, String tabId) {
        JSONObject content = new JSONObject();
        try {
            if (values != null) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    content.put(entry.getKey(), entry.getValue());
                }
            }
            if (!TextUtils.isEmpty(tabId) && !content.has("tab_id")) {
                content.put("tab_id", tabId);
            }
        } catch (JSONException e) {
            if (FeedAppContext.DEBUG) {
                Log.e(TAG, "onEvent", e);
            }
        }
        UBCManager ubc = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc != null) {
            ubc.onEvent(key, content.toString());
        }
    }

    /**
     * 记下进入频道管理页的时间
     */
    public static void onEnterManager() {
        sEnterManagerTime = System.currentTimeMillis();
    }

    /**
     * 信息流条目点击
     */
    public static void onFeedClick(String feedId, String tabId) {
        HashMap<String, String> values = new HashMap<>(4);
        values.put("from", "feed");
        values.put("type", "click");
        values.put("page", "list");
        values.put("value", feedId);
        onEvent("60", values, tabId);
    }
}
