// Stands in for the feed framework's result statistics (com.baidu.searchbox.feed.controller.FeedResultHelper):
// statistics reach no server here, so a list answer's error number and size go to the log.
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.feed.util.FeedLog;

public final class FeedResultHelper {
    private FeedResultHelper() {
    }

    public static void onFetchResult(FeedFetchResult result) {
        FeedLog.d("FeedResultHelper", result == null ? "no result" : "errno " + result.errno + ", "
                + (result.feeds == null ? 0 : result.feeds.size()) + " items");
    }
}
