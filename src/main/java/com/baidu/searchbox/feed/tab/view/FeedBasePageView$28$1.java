/*
 * Runnable that clears the static headerResetNeeded flag; because the flag is static, clearing it
 * affects every page view.
 */
package com.baidu.searchbox.feed.tab.view;

public class FeedBasePageView$28$1 implements Runnable {
    public final FeedBasePageView$28 owner;

    public FeedBasePageView$28$1(FeedBasePageView$28 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FeedBasePageView.headerResetNeeded = false;
    }
}
