// Stands in for the feed framework's experiment switches (com.baidu.searchbox.feed.abtest.FeedAbSwitch):
// the framework's experiment config comes from its server, which delivers none here, so the feed
// requests keep the old protocol, items are not prefetched on touch and videos are not prepared ahead.
package com.baidu.searchbox.feed.abtest;

public final class FeedAbSwitch {
    private FeedAbSwitch() {
    }

    public static boolean isNewProtocol() {
        return false;
    }

    public static boolean isTouchPrefetchEnabled() {
        return false;
    }

    /** 0: no video is prepared before its item is opened. */
    public static int getVideoPrepareMode() {
        return 0;
    }
}
