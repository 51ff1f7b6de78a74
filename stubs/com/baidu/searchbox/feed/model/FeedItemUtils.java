// Stands in for the feed framework's item helpers (com.baidu.searchbox.feed.model.FeedItemUtils): an
// item holds an inserted operation once its data carries one with a command.
package com.baidu.searchbox.feed.model;

import android.text.TextUtils;

public final class FeedItemUtils {
    private FeedItemUtils() {
    }

    public static boolean hasInsertedOp(FeedItem feed) {
        return feed.data != null && feed.data.insertOp != null && !TextUtils.isEmpty(feed.data.insertOp.cmd);
    }
}
