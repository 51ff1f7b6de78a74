// Stands in for the feed framework's controller (com.baidu.searchbox.feed.controller.FeedController2):
// told when the shown channel changes; the framework's channel bookkeeping is absent, so it keeps
// only the last channel id.
package com.baidu.searchbox.feed.controller;

import android.content.Context;

public class FeedController2 {
    private static String sChannelId;

    public static void onChannelChanged(Context context, String channelId) {
        sChannelId = channelId;
    }

    public static String getChannelId() {
        return sChannelId;
    }
}
