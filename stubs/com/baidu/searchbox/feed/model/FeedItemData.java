// Stand-in for the feed framework's FeedItemData (com.baidu.searchbox.feed.model): the content of a
// feed item that its template shows; templates of the app extend it with their own entity.
package com.baidu.searchbox.feed.model;

public class FeedItemData {
    public String title;
}
