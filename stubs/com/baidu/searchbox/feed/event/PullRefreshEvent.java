// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.PullRefreshEvent): a pull
// to refresh started or ended, and whether it was the user's.
package com.baidu.searchbox.feed.event;

public class PullRefreshEvent {
    public final boolean refreshing;
    public final boolean byUser;

    public PullRefreshEvent(boolean refreshing, boolean byUser) {
        this.refreshing = refreshing;
        this.byUser = byUser;
    }
}
