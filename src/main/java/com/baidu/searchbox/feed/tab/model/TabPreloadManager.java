package com.baidu.searchbox.feed.tab.model;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TAB 预加载配置：下发的配置列出需要预加载的 tab id，保存在信息流偏好里
 */
public class TabPreloadManager {

    private static final String KEY_PRELOAD_TABS = "key_tab_preload_config";

    private static volatile TabPreloadManager sInstance;

    private final Set<String> mPreloadTabs = new HashSet<>();

    private TabPreloadManager() {
        parse(FeedPreferences.getString(KEY_PRELOAD_TABS, ""));
    }

    public static TabPreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (TabPreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new TabPreloadManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized boolean isNeedPreload(String tabId) {
        return tabId != null && mPreloadTabs.contains(tabId);
    }

    /**
     * 配置形如 {"tabs":["1","2"]}；为空或格式不对时不更新，返回 false
     */
    public synchronized boolean updateTabPreloadConfig(JSONObject preloadConfig) {
        if (preloadConfig == null || preloadConfig.optJSONArray("tabs") == null) {
            return false;
        }
        String config = preloadConfig.toString();
        parse(config);
        FeedPreferences.putString(KEY_PRELOAD_TABS, config);
        return true;
    }

    private void parse(String config) {
        mPreloadTabs.clear();
        if (TextUtils.isEmpty(config)) {
            return;
        }
        JSONArray tabs;
        try {
            tabs = new JSONObject(config).optJSONArray("tabs");
        } catch (JSONException e) {
            return;
        }
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                String id = tabs.optString(i);
                if (!TextUtils.isEmpty(id)) {
                    mPreloadTabs.add(id);
                }
            }
        }
    }
}
