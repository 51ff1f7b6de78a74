/*
 * Runnable that scrolls the list to the top, tags the refresh view with the given source, and then
 * starts a pull-to-refresh.
 */
package com.baidu.searchbox.feed.tab.view;

public class FeedBasePageView$24 implements Runnable {
    public final FeedBasePageView pageView;
    public final String refreshSource;

    public FeedBasePageView$24(FeedBasePageView pageView, String refreshSource) {
        this.pageView = pageView;
        this.refreshSource = refreshSource;
    }

    @Override
    public void run() {
        pageView.mRecyclerView.scrollToPosition(0);
        // The source is set before doPullRefreshing, so the refresh that starts is already tagged
        // with it.
        pageView.refreshView.setRefreshSource(refreshSource);
        pageView.refreshView.doPullRefreshing();
    }
}
