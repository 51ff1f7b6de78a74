// Stand-in for the feed framework's FeedAction (com.baidu.searchbox.feed.model): one action of a
// feed item.
package com.baidu.searchbox.feed.model;

public class FeedAction {
    public String actionId;
}
