// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedStateEvent): whether a
// channel's list holds items.
package com.baidu.searchbox.feed.event;

public class FeedStateEvent {
    public final boolean hasData;
    public final String channelId;

    public FeedStateEvent(boolean hasData, String channelId) {
        this.hasData = hasData;
        this.channelId = channelId;
    }
}
