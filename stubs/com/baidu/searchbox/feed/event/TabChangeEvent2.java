// Stands in for the feed framework's tab change event (com.baidu.searchbox.feed.event): the fields
// FeedView fills before posting it on the event bus.
package com.baidu.searchbox.feed.event;

public class TabChangeEvent2 {
    public final int type;
    public int currentPosition;
    public int tabState;
    public int extra;
    public String currentChannelId;

    public TabChangeEvent2(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TabChangeEvent2{type=" + type + ", currentPosition=" + currentPosition + ", tabState=" + tabState
                + ", extra=" + extra + ", currentChannelId=" + currentChannelId + "}";
    }
}
