package com.baidu.searchbox.feed.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个频道一份的辅助对象，记录频道最近一次被展示的时间
 */
public class FeedChannelHelper {

    private static final Map<String, FeedChannelHelper> HELPERS = new HashMap<>();
    private static final Map<String, FeedDataManager> DATA_MANAGERS = new HashMap<>();

    public final String channelId;
    public long lastShowTime;

    private FeedChannelHelper(String channelId) {
        this.channelId = channelId;
    }

    public static synchronized FeedChannelHelper get(String channelId) {
        FeedChannelHelper helper = HELPERS.get(channelId);
        if (helper == null) {
            helper = new FeedChannelHelper(channelId);
            HELPERS.put(channelId, helper);
        }
        return helper;
    }

    /**
     * 频道的数据管理，每个频道一份
     */
    public static synchronized FeedDataManager getDataManager(String channelId) {
        FeedDataManager manager = DATA_MANAGERS.get(channelId);
        if (manager == null) {
            manager = new FeedDataManager(channelId);
            DATA_MANAGERS.put(channelId, manager);
        }
        return manager;
    }

    /**
     * 频道再次可见
     */
    public void onChannelShow() {
        lastShowTime = System.currentTimeMillis();
    }
}
