// Stands in for the feed framework's item extra (com.baidu.searchbox.feed.model.FeedItemExtra): the
// duplicate-removal info of an item, kept as the JSON it came in.
package com.baidu.searchbox.feed.model;

import org.json.JSONObject;

public class FeedItemExtra {
    private JSONObject json;

    public FeedItemExtra fromJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public JSONObject toJson() {
        return json;
    }
}
