// Stands in for the feed framework's item factory (com.baidu.searchbox.feed.model.factory): makes a
// feed item, empty or from the item JSON of a feed list (id, layout, its data's title).
package com.baidu.searchbox.feed.model.factory;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedItemFactory {
    private FeedItemFactory() {
    }

    public static FeedItem create() {
        return new FeedItem();
    }

    public static FeedItem fromJson(JSONObject json) throws JSONException {
        FeedItem item = create();
        item.id = json.getString("id");
        item.layout = json.getString("layout");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            item.data = FeedItemData.fromJson(data);
        }
        item.insertDelay = json.optString("insertDelay", null);
        return item;
    }
}
