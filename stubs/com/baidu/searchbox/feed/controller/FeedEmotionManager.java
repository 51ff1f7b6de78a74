// Stands in for the feed framework's refresh-emotion store (com.baidu.searchbox.feed.controller): the
// emotion images come with the framework's server config, which is absent, so no channel has one.
package com.baidu.searchbox.feed.controller;

public final class FeedEmotionManager {
    private static final FeedEmotionManager INSTANCE = new FeedEmotionManager();

    public static FeedEmotionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasEmotion(String channelId) {
        return false;
    }

    public String getEmotionUrl(String channelId) {
        return null;
    }
}
