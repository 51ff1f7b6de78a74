// Stand-in for the feed framework's FeedActionHandler (com.baidu.searchbox.feed.controller): it runs
// a clicked item's framework actions (statistics and read marks kept by the list engine, which is
// not here); the item is marked read.
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedItem;

public class FeedActionHandler {
    public static void handleAction(FeedItem item, Object view, String from, int position, Object extra) {
        if (item != null && item.readInfo != null) {
            item.readInfo.isRead = true;
        }
    }
}
