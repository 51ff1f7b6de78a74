// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.AdStateEvent): an ad item's state changed; the list redraws.
package com.baidu.searchbox.feed.event;

public class AdStateEvent {
}
