// Stands in for the feed framework's item actions (com.baidu.searchbox.feed.model.FeedItemActions): a
// clicked item is marked read; the app's items open pages, none starts a download.
package com.baidu.searchbox.feed.model;

public final class FeedItemActions {
    private FeedItemActions() {
    }

    public static void markClicked(FeedItem feed) {
        feed.runtimeStatus.isRead = true;
    }

    public static boolean isDownloadCommand(FeedItem feed) {
        return false;
    }
}
