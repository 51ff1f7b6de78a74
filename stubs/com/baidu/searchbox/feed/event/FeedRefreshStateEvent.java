// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedRefreshStateEvent): the refresh state of the data changed.
package com.baidu.searchbox.feed.event;

public class FeedRefreshStateEvent {
    public final int state;

    public FeedRefreshStateEvent(int state) {
        this.state = state;
    }
}
