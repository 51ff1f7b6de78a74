// Stand-in for the feed framework's FeedController (com.baidu.searchbox.feed.controller): it keeps
// the dislike toast wording that the cloud command delivers, for the list engine (absent) to show.
package com.baidu.searchbox.feed.controller;

import org.json.JSONObject;

public class FeedController {
    private static final FeedController INSTANCE = new FeedController();

    private JSONObject mDislikeToast;

    public static FeedController getInstance() {
        return INSTANCE;
    }

    public void parseDislikeToast(JSONObject data) {
        mDislikeToast = data;
    }
}
