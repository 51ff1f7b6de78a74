package com.baidu.searchbox.feed.tab.view;

/**
 * Runs after a pull-down refresh's header has finished: the refreshed list's muted videos in view play.
 */
public class FeedBasePageView$PullRefreshListener$RefreshCompleteTask implements Runnable {
    public final FeedBasePageView$PullRefreshListener listener;

    public FeedBasePageView$PullRefreshListener$RefreshCompleteTask(FeedBasePageView$PullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.pageView.dispatchPageEvent(0);
    }
}
