// Stands in for the feed framework's main channel page (com.baidu.searchbox.feed.tab.view.MainFeedPageView):
// the feed list page of FeedBasePageView, without reading aloud (the reading engine is absent).
package com.baidu.searchbox.feed.tab.view;

public class MainFeedPageView extends FeedBasePageView {
    @Override
    public boolean isSupportTTS() {
        return false;
    }
}
