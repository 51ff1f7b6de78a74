// Stands in for the feed framework's layout checker (com.baidu.searchbox.feed.base.FeedLayoutChecker):
// no template of the app lays out an ad, so no layout is an ad's.
package com.baidu.searchbox.feed.base;

public class FeedLayoutChecker {
    public static final FeedLayoutChecker DEFAULT = new FeedLayoutChecker();

    public boolean isAdLayout(String layout) {
        return false;
    }
}
