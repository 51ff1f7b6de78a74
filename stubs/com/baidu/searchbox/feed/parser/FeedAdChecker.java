// Stands in for the feed framework's ad checks (com.baidu.searchbox.feed.parser.FeedAdChecker): no ad
// is served, so a dropped duplicate is never an ad to report.
package com.baidu.searchbox.feed.parser;

import com.baidu.searchbox.feed.model.FeedItem;

public final class FeedAdChecker {
    private FeedAdChecker() {
    }

    public static boolean shouldReportAbandon(FeedItem item) {
        return false;
    }
}
