// Stands in for the feed framework's list answer (com.baidu.searchbox.feed.model.FeedFetchResult):
// the items of one list request with the answer's error number, time stamp, refresh tips, flow info
// and guide.
package com.baidu.searchbox.feed.model;

import java.util.ArrayList;

public class FeedFetchResult {
    public ArrayList<FeedItem> feeds;
    public FeedFlowInfo flowInfo;
    public String errno;
    public String timestamp;
    public FeedModelHelper tipsConfig;
    /** When the answer was parsed (ms), to time the switch to the main thread. */
    public long parsedTime;
    /** The guide the answer carries, if any. */
    public FeedTemplate guide;
    /** Items the user disliked elsewhere, to drop from the list. */
    public ArrayList<FeedDislikeItem> mDislikeList;
}
