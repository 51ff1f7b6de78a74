// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.ChannelEvent): the channel shown changed.
package com.baidu.searchbox.feed.event;

public class ChannelEvent {
}
