// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedLoadMoreEvent): more items were loaded (1: into the list).
package com.baidu.searchbox.feed.event;

public class FeedLoadMoreEvent {
    public final int type;

    public FeedLoadMoreEvent(int type) {
        this.type = type;
    }
}
