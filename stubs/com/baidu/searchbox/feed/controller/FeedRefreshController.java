// Stands in for the feed framework's refresh requests (com.baidu.searchbox.feed.controller.FeedRefreshController):
// the host asks a list kind (1: the feed) for a refresh when it comes back; nothing in the host asks here.
package com.baidu.searchbox.feed.controller;

import java.util.HashSet;
import java.util.Set;

public class FeedRefreshController {
    private static final FeedRefreshController INSTANCE = new FeedRefreshController();

    private final Set<Integer> pending = new HashSet<>();

    public static FeedRefreshController getInstance() {
        return INSTANCE;
    }

    public synchronized boolean needRefresh(int kind) {
        return pending.contains(kind);
    }

    public synchronized void clearRefresh(int kind) {
        pending.remove(kind);
    }
}
