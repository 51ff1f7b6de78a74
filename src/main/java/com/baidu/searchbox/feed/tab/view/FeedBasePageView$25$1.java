/*
 * Runnable posted by the feed-locating runnable; it scrolls the page to the already clamped
 * adapter position with a zero offset.
 */
package com.baidu.searchbox.feed.tab.view;

public class FeedBasePageView$25$1 implements Runnable {
    public final FeedBasePageView$25 owner;
    public final int position;

    public FeedBasePageView$25$1(FeedBasePageView$25 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        FeedBasePageView.forwardScrollToOffset(
                owner.pageView, position, 0);
    }
}
