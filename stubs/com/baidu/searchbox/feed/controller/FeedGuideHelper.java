// Stands in for the feed framework's guide bubbles (com.baidu.searchbox.feed.controller.FeedGuideHelper):
// the host's bubble manager is absent, so a guide that a list answer carries shows no bubble.
package com.baidu.searchbox.feed.controller;

import android.content.Context;

import com.baidu.searchbox.feed.model.FeedTemplate;
import com.baidu.searchbox.feed.tab.view.FeedBasePageView;

public final class FeedGuideHelper {
    private FeedGuideHelper() {
    }

    public static void showGuide(Context context, FeedTemplate guide, FeedBasePageView pageView) {
    }
}
