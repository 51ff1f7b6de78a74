// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.MuteVideoEvent): the muted autoplay setting changed.
package com.baidu.searchbox.feed.event;

public class MuteVideoEvent {
}
