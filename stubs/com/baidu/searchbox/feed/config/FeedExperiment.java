// Stands in for the feed framework's experiments (com.baidu.searchbox.feed.config.FeedExperiment): no
// experiment config is delivered, so the list request keeps its parameters in one body.
package com.baidu.searchbox.feed.config;

public final class FeedExperiment {
    private FeedExperiment() {
    }

    public static boolean isSplitParams() {
        return false;
    }
}
