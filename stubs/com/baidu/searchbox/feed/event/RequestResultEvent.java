// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.RequestResultEvent): a request of the host came back; the main channel checks for a refresh.
package com.baidu.searchbox.feed.event;

public class RequestResultEvent {
}
