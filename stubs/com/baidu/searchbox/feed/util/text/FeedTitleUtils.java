// Stand-in for the feed framework's title helper (com.baidu.searchbox.feed.util.text): a template's
// title shows its item's title, trimmed.
package com.baidu.searchbox.feed.util.text;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;

public class FeedTitleUtils {
    public static void bindTitle(Context context, TextView title, FeedItem item, boolean read) {
        if (title == null || item == null || item.data == null) {
            return;
        }
        title.setText(TextUtils.isEmpty(item.data.title) ? "" : item.data.title.trim());
    }
}
