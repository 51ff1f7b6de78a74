// Stands in for the feed framework's report of dropped ads (com.baidu.searchbox.feed.net.AdAbandonReporter):
// no ad server is here, so a dropped ad goes to the log only.
package com.baidu.searchbox.feed.net;

import com.baidu.searchbox.feed.ad.Als;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.util.FeedLog;

public final class AdAbandonReporter {
    private static final String TAG = "AdAbandonReporter";

    private AdAbandonReporter() {
    }

    public static void reportAbandon(FeedItem item, String type) {
        FeedLog.d(TAG, "ad " + (item == null ? null : item.id) + " dropped: " + type);
    }

    public static void reportAbandonWithCode(FeedItem item, String type, String layout, String code) {
        FeedLog.d(TAG, "ad " + (item == null ? null : item.id) + " (" + layout + ") dropped: " + type + " " + code);
    }

    public static void reportDuplicateAbandon(FeedItem item, Als.AdsAbandonType type) {
        reportAbandon(item, type.type);
    }
}
