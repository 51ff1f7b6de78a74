// Stands in for the feed framework's video life cycle (com.baidu.searchbox.feed.util.FeedVideoLifecycle):
// the old video player that it tracks is not built, so there is nothing to reset.
package com.baidu.searchbox.feed.util;

public final class FeedVideoLifecycle {
    private FeedVideoLifecycle() {
    }

    public static void reset() {
    }
}
