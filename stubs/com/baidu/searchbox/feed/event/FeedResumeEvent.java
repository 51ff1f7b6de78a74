// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedResumeEvent): the feed page came back to the front.
package com.baidu.searchbox.feed.event;

public class FeedResumeEvent {
}
