// Stands in for the feed framework's hook facade (com.baidu.searchbox.feed.ioc.facade.FeedIocFacade):
// the host registers no hook, so a dropped cache or a deleted item is told to nobody.
package com.baidu.searchbox.feed.ioc.facade;

public class FeedIocFacade {
    private static final FeedIocFacade INSTANCE = new FeedIocFacade();

    public static FeedIocFacade getInstance() {
        return INSTANCE;
    }

    public void onCacheCleared() {
    }

    public void onFeedDeleted(String id) {
    }
}
