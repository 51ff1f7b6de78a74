// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedLoadResultEvent): the
// result of a pull to refresh: its state and the count of new items (-1: failed or empty).
package com.baidu.searchbox.feed.event;

public class FeedLoadResultEvent {
    public int state;
    public int count;
}
