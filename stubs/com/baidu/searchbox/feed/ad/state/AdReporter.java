// Stands in for the feed framework's ad reports (com.baidu.searchbox.feed.ad.state.AdReporter): no ad
// is served, so no ad click or view is reported.
package com.baidu.searchbox.feed.ad.state;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.searchbox.feed.model.FeedItem;

public final class AdReporter {
    private AdReporter() {
    }

    public static void reportClick(FeedDataManager dataManager, Context context, FeedItem feed, String touchInfo) {
    }

    public static void bindView(FeedDataManager dataManager, FeedItem feed, View view) {
    }
}
