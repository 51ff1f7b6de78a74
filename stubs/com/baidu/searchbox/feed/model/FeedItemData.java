// Stand-in for the feed framework's FeedItemData (com.baidu.searchbox.feed.model): the content of a
// feed item that its template shows; templates of the app extend it with their own entity.
package com.baidu.searchbox.feed.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemData {
    public String title;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public static FeedItemData fromJson(JSONObject json) {
        FeedItemData data = new FeedItemData();
        data.title = json.optString("title");
        return data;
    }
}
