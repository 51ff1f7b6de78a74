// Stands in for the feed framework's insert bundle (com.baidu.searchbox.feed.model.FeedInsertBundle):
// the items and operation query that the server offers to insert after an item was read, with the
// thresholds that allow it.
package com.baidu.searchbox.feed.model;

import org.json.JSONObject;

import java.util.ArrayList;

public class FeedInsertBundle {
    /** id of the read item the bundle was asked for */
    public String requestId;
    public ThresholdConfig thresholdConfig;
    public ArrayList<FeedItem> items;
    public FeedQuery query;

    public void clear() {
        requestId = null;
        thresholdConfig = null;
        items = null;
        query = null;
    }

    public static class ThresholdConfig {
        /** "0": insert after the last visible row; else after the read item */
        public String insertMode;

        public static ThresholdConfig fromJson(JSONObject json) {
            ThresholdConfig config = new ThresholdConfig();
            config.insertMode = json.optString("insertMode");
            return config;
        }
    }
}
