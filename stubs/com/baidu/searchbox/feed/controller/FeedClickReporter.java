// Stands in for the feed framework's click report (com.baidu.searchbox.feed.controller.FeedClickReporter):
// a click on an item goes to the feed statistics (which reach no server here).
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.statistic.FeedStatistics;

import java.util.HashMap;
import java.util.Map;

public final class FeedClickReporter {
    private FeedClickReporter() {
    }

    public static void report(FeedItem feed, String source, String key, int position, Map<String, String> extra) {
        report(feed, source, key, position, extra, 0L);
    }

    public static void report(FeedItem feed, String source, String key, int position, Map<String, String> extra,
                              long waitTime) {
        Map<String, String> values = new HashMap<>();
        if (extra != null) {
            values.putAll(extra);
        }
        values.put("type", key);
        values.put("id", feed.id);
        values.put("pos", String.valueOf(position));
        values.put("wait", String.valueOf(waitTime));
        FeedStatistics.onEvent("clk", values, feed.channelInfo.channelId);
    }
}
