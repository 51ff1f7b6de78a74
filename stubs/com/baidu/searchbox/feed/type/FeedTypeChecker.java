// Stands in for the feed framework's item kinds (com.baidu.searchbox.feed.type.FeedTypeChecker): an item
// is a video when it draws the video layout ("wkst_video"); no ad, atlas, mini video or mini program is
// served here.
package com.baidu.searchbox.feed.type;

import android.text.TextUtils;

import com.baidu.searchbox.feed.model.FeedItem;

public final class FeedTypeChecker {
    private FeedTypeChecker() {
    }

    public static boolean isAd(FeedItem feed) {
        return false;
    }

    public static boolean isVideo(FeedItem feed) {
        return feed != null && TextUtils.equals(feed.layout, "wkst_video");
    }

    public static boolean isMiniVideo(FeedItem feed) {
        return false;
    }

    public static boolean isAtlas(FeedItem feed) {
        return false;
    }

    public static boolean isSmartApp(FeedItem feed) {
        return false;
    }
}
