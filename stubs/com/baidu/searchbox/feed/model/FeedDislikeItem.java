// Stands in for the feed framework's disliked item (com.baidu.searchbox.feed.model.FeedDislikeItem):
// the id of an item disliked outside the list.
package com.baidu.searchbox.feed.model;

public class FeedDislikeItem {
    public String nid;
}
