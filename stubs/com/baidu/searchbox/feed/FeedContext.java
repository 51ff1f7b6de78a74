// Stands in for the feed framework's host context (com.baidu.searchbox.feed): the page views the host
// makes for a tab; there is no plugin host, so a megapp tab gets none, and a url tab gets the plain
// channel list page.
package com.baidu.searchbox.feed;

import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tab.view.FeedTabPageView;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public class FeedContext {
    public IPagerViewImpl createMegappPageView(TabItemInfo info) {
        return null;
    }

    public IPagerViewImpl createMainFeedPageView() {
        return new FeedTabPageView();
    }
}
