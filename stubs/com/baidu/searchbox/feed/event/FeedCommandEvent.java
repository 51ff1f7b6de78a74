// Stands in for the feed framework's event (com.baidu.searchbox.feed.event.FeedCommandEvent): a
// command to the feed's host, by name ("command_restart").
package com.baidu.searchbox.feed.event;

public class FeedCommandEvent {
    public final String command;

    public FeedCommandEvent(String command) {
        this.command = command;
    }
}
