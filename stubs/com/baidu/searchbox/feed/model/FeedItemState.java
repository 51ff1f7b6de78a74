// Stands in for the feed framework's item run state (com.baidu.searchbox.feed.model.FeedItemState):
// what the list knows of an item beyond its server data (read, shown, its channel and refresh batch,
// whether it came from the cache and still lacks its stored data; the request that brought it).
package com.baidu.searchbox.feed.model;

public class FeedItemState {
    public boolean isRead;
    public boolean isDisplayed;
    public boolean isReportDisplayed;
    public String channelId;
    public String refreshId;
    public String refreshIndex;
    public boolean isFromDb;
    public boolean needBackfill;
    /** Shown on screen, hidden by the user, dropped by a filter. */
    public boolean isShown;
    public boolean isHidden;
    public boolean isFiltered;
    /** The request, refresh count, session and sid of the refresh that brought the item. */
    public String requestId;
    public String refreshCount;
    public String sessionId;
    public String sid;
    /** No refresh tip counts the item. */
    public boolean skipTips;
}
