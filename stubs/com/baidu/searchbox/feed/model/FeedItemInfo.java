// Stands in for the feed framework's item view info (com.baidu.searchbox.feed.model.FeedItemInfo): what
// the list page keeps of an item while it shows it (position, resolved view type, shown and read
// marks, joins with its neighbours, objects made for it such as its resolved intent).
package com.baidu.searchbox.feed.model;

import java.util.HashMap;
import java.util.Map;

public class FeedItemInfo {
    public int position = -1;
    /** Resolved view type, -1 until resolved. */
    public int templateType = -1;
    public boolean hasShown;
    public boolean isHistory;
    public boolean isPrefetched;
    public boolean isRead;
    public boolean isDeleted;
    public boolean isDirty;
    public boolean joinNext;
    public boolean joinPrevious;
    public String showTime;
    public String readTimeStamp;
    public String insertTypeId = "0";
    public long showStart;
    public long showDuration;
    private final Map<String, Object> transients = new HashMap<>();

    public void markShowStart() {
        hasShown = true;
        showStart = System.currentTimeMillis();
    }

    public void markShowEnd() {
        if (showStart > 0) {
            showDuration += System.currentTimeMillis() - showStart;
            showStart = 0;
        }
    }

    public synchronized void putTransient(String key, Object value) {
        transients.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getTransient(String key, T def) {
        Object value = transients.get(key);
        return value == null ? def : (T) value;
    }
}
