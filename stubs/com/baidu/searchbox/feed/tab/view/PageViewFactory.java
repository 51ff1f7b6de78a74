// Stands in for the feed framework's page factory (com.baidu.searchbox.feed.tab.view.PageViewFactory):
// every channel gets the plain channel list page (FeedTabPageView).
package com.baidu.searchbox.feed.tab.view;

import android.os.Bundle;

import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public class PageViewFactory {
    public static IPagerViewImpl obtainPageViewImpl(String channelId, Bundle args) {
        return new FeedTabPageView();
    }
}
