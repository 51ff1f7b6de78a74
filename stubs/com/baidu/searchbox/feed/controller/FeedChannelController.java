// Stand-in for the feed framework's channel controller (com.baidu.searchbox.feed.controller): one per
// channel id; a template's pre-draw asks it whether the channel's list may draw.
package com.baidu.searchbox.feed.controller;

import java.util.HashMap;
import java.util.Map;

public class FeedChannelController {
    private static final Map<String, FeedChannelController> CONTROLLERS = new HashMap<>();

    public final String channelId;

    private FeedChannelController(String channelId) {
        this.channelId = channelId;
    }

    public static synchronized FeedChannelController forChannel(String channelId) {
        FeedChannelController controller = CONTROLLERS.get(channelId);
        if (controller == null) {
            controller = new FeedChannelController(channelId);
            CONTROLLERS.put(channelId, controller);
        }
        return controller;
    }
}
