// Stands in for the feed framework's cache registry (com.baidu.searchbox.feed.controller.FeedCacheRegistry):
// per cache name, the follow states that detail pages report back to the list; no detail page of the
// host reports one here, so the lists stay empty.
package com.baidu.searchbox.feed.controller;

import com.baidu.searchbox.feed.model.FeedStateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCacheRegistry {
    private static final Map<String, FeedCacheRegistry> REGISTRY = new HashMap<>();

    private final List<FeedStateItem> stateList = new ArrayList<>();

    public static synchronized FeedCacheRegistry get(String name) {
        FeedCacheRegistry registry = REGISTRY.get(name);
        if (registry == null) {
            registry = new FeedCacheRegistry();
            REGISTRY.put(name, registry);
        }
        return registry;
    }

    public List<FeedStateItem> getStateList() {
        return stateList;
    }
}
