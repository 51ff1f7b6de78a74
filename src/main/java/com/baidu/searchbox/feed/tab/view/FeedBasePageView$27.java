/*
 * Rx callback for feed-list events. An event with no feeds resets the saved last refresh time to
 * zero and fetches feeds with source "4" through the page's fetch listener. An event that has
 * feeds only tells the adapter its data changed, and null events are ignored.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.event.FeedListEvent;

import rx.functions.Action1;

/**
 * 处理Feed列表事件：无数据时重新拉取，否则刷新列表
 */
public class FeedBasePageView$27 implements Action1 {
    public final FeedBasePageView pageView;

    public FeedBasePageView$27(FeedBasePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void call(Object o) {
        FeedListEvent listEvent = (FeedListEvent) o;
        handleFeedListEvent(listEvent);
    }

    public void handleFeedListEvent(FeedListEvent listEvent) {
        if (listEvent == null) {
            return;
        }
        if (listEvent.feeds == null
                || listEvent.feeds.size() <= 0) {
            pageView.dataManager.saveLastRefreshTime(0L);
            pageView.dataManager.fetchFeeds(FeedBasePageView.getFetchListener(pageView),
                    "4");
            return;
        }
        // The adapter may not exist yet, and in that case nothing is refreshed.
        if (pageView.feedAdapter != null) {
            pageView.feedAdapter.notifyDataChanged();
        }
    }
}
