// Stands in for the feed framework's ad managers (com.baidu.searchbox.feed.ad.manager.AdManagerFactory):
// no ad is served here, so a list's ad manager has no exposure to record.
package com.baidu.searchbox.feed.ad.manager;

import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.List;

public final class AdManagerFactory {
    private AdManagerFactory() {
    }

    public interface FeedAdManager {
        void registerExposure(int position, FeedItem feed, List<FeedItem> feedList);
    }

    public static FeedAdManager create(FeedDataManager dataManager) {
        return new FeedAdManager() {
            @Override
            public void registerExposure(int position, FeedItem feed, List<FeedItem> feedList) {
            }
        };
    }
}
