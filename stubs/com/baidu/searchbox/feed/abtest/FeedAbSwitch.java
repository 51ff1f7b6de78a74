// Stands in for the feed framework's experiment switches (com.baidu.searchbox.feed.abtest.FeedAbSwitch):
// the framework's experiment config comes from its server, which delivers none here, so the feed
// requests keep the old protocol.
package com.baidu.searchbox.feed.abtest;

public final class FeedAbSwitch {
    private FeedAbSwitch() {
    }

    public static boolean isNewProtocol() {
        return false;
    }
}
