// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedDeleteEvent): an item
// was removed from a channel's list.
package com.baidu.searchbox.feed.event;

import com.baidu.searchbox.feed.model.FeedItem;

public class FeedDeleteEvent {
    public final FeedItem feedModel;

    public FeedDeleteEvent(FeedItem feedModel) {
        this.feedModel = feedModel;
    }
}
