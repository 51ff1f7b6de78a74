package com.baidu.searchbox.feed.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * 频道的配置：本地缓存的条数上限
 */
public final class FeedTabConfig {
    /** 与数据表旧触发器相同的上限：20 条 */
    private static final int DEFAULT_CACHE_LIMIT = 20;
    private static final Map<String, FeedTabConfig> CONFIGS = new HashMap<>();

    private int cacheLimit = DEFAULT_CACHE_LIMIT;

    private FeedTabConfig() {
    }

    public static synchronized FeedTabConfig forTab(String tabId) {
        FeedTabConfig config = CONFIGS.get(tabId);
        if (config == null) {
            config = new FeedTabConfig();
            CONFIGS.put(tabId, config);
        }
        return config;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }
}
