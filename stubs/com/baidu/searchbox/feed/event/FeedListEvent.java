// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedListEvent): the list's items changed; the list redraws.
package com.baidu.searchbox.feed.event;

public class FeedListEvent {
}
