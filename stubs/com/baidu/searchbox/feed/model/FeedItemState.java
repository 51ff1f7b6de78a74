// Stands in for the feed framework's item run state (com.baidu.searchbox.feed.model.FeedItemState):
// what the list knows of an item beyond its server data (read, shown, its channel and refresh batch,
// whether it came from the cache and still lacks its stored data).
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
}
