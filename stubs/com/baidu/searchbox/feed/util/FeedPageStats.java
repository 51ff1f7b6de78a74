// Stands in for the feed framework's page statistics (com.baidu.searchbox.feed.util.FeedPageStats): what
// the user did on the detail page of the item last opened (how long they stayed, whether they followed
// its author), which decides whether items are inserted after it; cleared once the list used it.
package com.baidu.searchbox.feed.util;

import java.util.HashMap;
import java.util.Map;

public class FeedPageStats {
    private static final FeedPageStats INSTANCE = new FeedPageStats();

    /** Seconds stayed on an item's detail page, by item id. */
    public final Map<String, Long> stayTimes = new HashMap<>();
    /** Follow states set on a detail page, by item id. */
    public final Map<String, Boolean> follows = new HashMap<>();

    public static FeedPageStats getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStay(String id, String seconds) {
        try {
            stayTimes.put(id, Long.parseLong(seconds));
        } catch (NumberFormatException e) {
            stayTimes.remove(id);
        }
    }

    public synchronized void recordFollow(String id, boolean followed) {
        follows.put(id, followed);
    }

    public synchronized void clear() {
        stayTimes.clear();
        follows.clear();
    }
}
