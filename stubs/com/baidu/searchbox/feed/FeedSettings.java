// Stands in for the feed framework's settings object (com.baidu.searchbox.feed.FeedSettings): the
// list page keeps it and reads nothing from it.
package com.baidu.searchbox.feed;

public class FeedSettings {
}
