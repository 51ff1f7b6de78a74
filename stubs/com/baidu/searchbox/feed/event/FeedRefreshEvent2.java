// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedRefreshEvent2): a refresh ended (1: with new items).
package com.baidu.searchbox.feed.event;

public class FeedRefreshEvent2 {
    public final int state;

    public FeedRefreshEvent2(int state) {
        this.state = state;
    }
}
