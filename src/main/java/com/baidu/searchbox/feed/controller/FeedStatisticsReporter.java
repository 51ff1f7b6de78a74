package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.statistic.FeedStatistics;

import java.util.HashMap;

/**
 * 信息流运营入口的打点
 */
public class FeedStatisticsReporter {

    /**
     * @param type  事件类型，如 "show"
     * @param value 附加值，可为 null
     */
    public static void reportActivityEntry(String type, String value) {
        HashMap<String, String> values = new HashMap<>(4);
        values.put("from", "feed");
        values.put("type", type);
        values.put("page", "activity_entry");
        if (value != null) {
            values.put("value", value);
        }
        FeedStatistics.onEvent("297", values, "58");
    }
}
