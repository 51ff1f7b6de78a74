// Stands in for the feed framework's refresh-header event (com.baidu.searchbox.feed.event): posted on
// the event bus when the header's refresh result tip goes away.
package com.baidu.searchbox.feed.event;

public class HeaderRefreshEvent {
    public final int type;

    public HeaderRefreshEvent(int type) {
        this.type = type;
    }
}
