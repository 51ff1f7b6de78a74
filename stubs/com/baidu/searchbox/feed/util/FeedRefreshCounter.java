// Stands in for the feed framework's refresh counter (com.baidu.searchbox.feed.util.FeedRefreshCounter):
// how many times a channel was refreshed since its count was cleared; the framework's request layer
// counted them, and the list request here counts none, so a count stays 0.
package com.baidu.searchbox.feed.util;

import java.util.HashMap;
import java.util.Map;

public final class FeedRefreshCounter {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private FeedRefreshCounter() {
    }

    public static synchronized int getCount(String channelId) {
        Integer count = COUNTS.get(channelId);
        return count == null ? 0 : count;
    }

    public static synchronized void clear(String channelId) {
        COUNTS.remove(channelId);
    }
}
