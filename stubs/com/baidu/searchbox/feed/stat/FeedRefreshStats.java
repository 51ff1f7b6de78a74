// Stands in for the feed framework's refresh statistics (com.baidu.searchbox.feed.stat.FeedRefreshStats):
// a channel's refresh timeout and limit as the last answer set them; nothing uploads them.
package com.baidu.searchbox.feed.stat;

import java.util.HashMap;
import java.util.Map;

public class FeedRefreshStats {
    private static final Map<String, FeedRefreshStats> STATS = new HashMap<>();

    public int refreshTimeout;
    public int refreshLimit;

    public static synchronized FeedRefreshStats get(String channelId) {
        FeedRefreshStats stats = STATS.get(channelId);
        if (stats == null) {
            stats = new FeedRefreshStats();
            STATS.put(channelId, stats);
        }
        return stats;
    }

    public void setRefreshTimeout(int timeout) {
        refreshTimeout = timeout;
    }

    public void setRefreshLimit(int limit) {
        refreshLimit = limit;
    }
}
