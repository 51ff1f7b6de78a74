// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedLoadEvent): a channel's
// list is asked to load its next page.
package com.baidu.searchbox.feed.event;

public class FeedLoadEvent {
    public String channelId;
}
