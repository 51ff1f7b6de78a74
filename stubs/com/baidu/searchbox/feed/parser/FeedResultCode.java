// Stands in for the feed framework's result codes (com.baidu.searchbox.feed.parser.FeedResultCode): the
// code an item's drop is logged with.
package com.baidu.searchbox.feed.parser;

public enum FeedResultCode {
    DISCARDED(1);

    public final int code;

    FeedResultCode(int code) {
        this.code = code;
    }
}
