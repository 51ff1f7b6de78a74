// Stands in for the feed framework's dislike feedback info (com.baidu.searchbox.feed.model.FeedFeedbackInfo):
// the reasons offered when an item is disliked, kept as the JSON they came in.
package com.baidu.searchbox.feed.model;

import org.json.JSONObject;

public class FeedFeedbackInfo {
    private JSONObject json;

    public static FeedFeedbackInfo fromJson(JSONObject json) {
        FeedFeedbackInfo info = new FeedFeedbackInfo();
        info.json = json;
        return info;
    }

    public static JSONObject toJson(FeedFeedbackInfo info) {
        return info != null ? info.json : null;
    }
}
