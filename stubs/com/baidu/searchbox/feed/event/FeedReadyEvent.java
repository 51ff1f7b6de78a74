// Stands in for the feed framework's event (com.baidu.searchbox.feed.event) that tells the RN tabs
// their environment is ready; the RN engine is absent, so nothing posts it.
package com.baidu.searchbox.feed.event;

public class FeedReadyEvent {
}
