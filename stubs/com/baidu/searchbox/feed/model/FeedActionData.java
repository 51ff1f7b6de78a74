// Stand-in for the feed framework's FeedActionData (com.baidu.searchbox.feed.model): the actions a
// click on a feed item runs.
package com.baidu.searchbox.feed.model;

import java.util.List;

public class FeedActionData {
    public List<FeedAction> actions;
}
