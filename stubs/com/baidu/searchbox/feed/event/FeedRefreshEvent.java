// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedRefreshEvent): a refresh of the list is asked for.
package com.baidu.searchbox.feed.event;

public class FeedRefreshEvent {
}
