package com.baidu.searchbox.feed.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 信息流会话：一次进程内的会话 id、点击 id，以及每个频道在本次会话中的刷新序号
 */
public class FeedSessionManager {

    private static volatile FeedSessionManager sInstance;

    private final String mSessionId;
    private String mClickId = "";
    private final Map<String, Integer> mRefreshIndex = new HashMap<>();

    private FeedSessionManager() {
        mSessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public static FeedSessionManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedSessionManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedSessionManager();
                }
            }
        }
        return sInstance;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getClickId() {
        return mClickId;
    }

    /**
     * 频道本次会话的刷新序号：每次请求取一次，从 1 起递增
     */
    public synchronized int getRefreshIndex(String channelId) {
        Integer index = mRefreshIndex.get(channelId);
        int next = index == null ? 1 : index + 1;
        mRefreshIndex.put(channelId, next);
        return next;
    }

    /**
     * 频道当前的刷新序号（不递增），未刷新过为 0
     */
    public synchronized int getSid(String channelId) {
        Integer index = mRefreshIndex.get(channelId);
        return index == null ? 0 : index;
    }
}
