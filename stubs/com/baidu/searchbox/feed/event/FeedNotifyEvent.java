// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedNotifyEvent): the user came back from an item's detail page.
package com.baidu.searchbox.feed.event;

public class FeedNotifyEvent {
}
