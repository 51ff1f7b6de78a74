// Stands in for the feed framework's channel tips and switches (com.baidu.searchbox.feed.controller.FeedTipsManager):
// their config comes from the framework's server, which delivers none here: no channel is blocked, no
// pre-connect or warm-up is made, read ids are not sent and no refresh tip is shown.
package com.baidu.searchbox.feed.controller;

public class FeedTipsManager {
    private static final FeedTipsManager INSTANCE = new FeedTipsManager();

    public static FeedTipsManager getInstance() {
        return INSTANCE;
    }

    public boolean isChannelBlocked(String channelId) {
        return false;
    }

    public boolean isRefreshBlocked(String channelId) {
        return false;
    }

    public boolean canPreConnect(String channelId) {
        return false;
    }

    public boolean isWarmUpEnabled(String channelId) {
        return false;
    }

    public boolean isUploadIdsEnabled(String channelId) {
        return false;
    }

    public boolean isTipsEnabled(String channelId) {
        return false;
    }

    public void onRefreshed() {
    }
}
