// Stands in for the feed framework's item binder (com.baidu.searchbox.feed.util.FeedItemBinder): gives
// an item its data from the stored data JSON (its title); blank or broken JSON leaves it without.
package com.baidu.searchbox.feed.util;

import android.text.TextUtils;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedItemBinder {
    private FeedItemBinder() {
    }

    public static void parseData(FeedItem item, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            item.data = FeedItemData.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            item.data = null;
        }
    }
}
