// Stands in for the feed framework's image load tracing (com.baidu.searchbox.feed.trace): sessions
// are opened by the framework's list engine, which is absent, so no channel has a session.
package com.baidu.searchbox.feed.trace;

import com.baidu.searchbox.feed.model.FeedItem;

public class FeedTraceManager {
    public static FeedTraceSession getSession(String channelId) {
        return null;
    }

    public interface FeedTraceSession {
        void record(FeedItem item, String id);

        void commit();

        boolean contains(FeedItem item);

        void setCancelled(boolean cancelled);
    }
}
