// Stands in for the feed framework's pending store (com.baidu.searchbox.feed.controller.FeedPendingStore):
// the items disliked on a detail page, for the list to drop; no detail page of the host adds one here.
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedDislikeItem;

import java.util.ArrayList;

public class FeedPendingStore {
    private static final FeedPendingStore INSTANCE = new FeedPendingStore();

    private final ArrayList<FeedDislikeItem> dislikedItems = new ArrayList<>();

    public static FeedPendingStore getInstance() {
        return INSTANCE;
    }

    public ArrayList<FeedDislikeItem> getDislikedItems() {
        return dislikedItems;
    }
}
