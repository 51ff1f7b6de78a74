// Stands in for the feed framework's insert thresholds (com.baidu.searchbox.feed.util.FeedValidationUtils):
// a threshold config is valid when it says where items go; it is reached once the user came back from
// a detail page they stayed on or followed from.
package com.baidu.searchbox.feed.util;

import android.text.TextUtils;

import com.baidu.searchbox.feed.model.FeedInsertBundle;

public final class FeedValidationUtils {
    private FeedValidationUtils() {
    }

    public static boolean isThresholdValid(FeedInsertBundle.ThresholdConfig config) {
        return config != null && !TextUtils.isEmpty(config.insertMode);
    }

    public static boolean isThresholdReached(FeedInsertBundle.ThresholdConfig strategy, FeedPageStats stats) {
        synchronized (stats) {
            return isThresholdValid(strategy) && (!stats.stayTimes.isEmpty() || stats.follows.containsValue(true));
        }
    }
}
