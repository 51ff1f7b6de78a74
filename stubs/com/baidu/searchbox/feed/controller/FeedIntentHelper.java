// Stands in for the feed framework's intent preparation (com.baidu.searchbox.feed.controller.FeedIntentHelper):
// the host's landing pages are not preloaded here, so nothing is prepared before an item opens.
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedItem;

public final class FeedIntentHelper {
    private FeedIntentHelper() {
    }

    public static void prepare(FeedItem feed) {
    }
}
