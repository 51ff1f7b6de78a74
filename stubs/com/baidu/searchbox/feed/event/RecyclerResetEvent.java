// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.RecyclerResetEvent): the list view is to take its adapter again.
package com.baidu.searchbox.feed.event;

public class RecyclerResetEvent {
}
