// Stands in for the feed framework's guide template (com.baidu.searchbox.feed.model.FeedTemplate): a
// guide that a list answer may carry, with the item it points at and its operation cards.
package com.baidu.searchbox.feed.model;

import java.util.ArrayList;

public class FeedTemplate {
    public FeedItem feed;
    public ArrayList<FeedQuery> ops;
}
