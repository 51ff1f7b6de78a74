// Stand-in for the feed framework's FeedCacheManager (com.baidu.searchbox.feed.util): the feed's list
// cache is the framework's list engine, which is not here, so a changed config has nothing to drop.
package com.baidu.searchbox.feed.util;

public class FeedCacheManager {
    private static final FeedCacheManager INSTANCE = new FeedCacheManager();

    public static FeedCacheManager getInstance() {
        return INSTANCE;
    }

    public void onConfigChanged() {
    }
}
