/*
 * Deferred tab selection posted by SearchTabController.initTabData. When run, it moves the tab
 * strip to the stored position, then applies that tab through itemClick, which reloads the page.
 */
package com.baidu.wenku.h5module.search;

public class TabSelectRunnable implements Runnable {

    public final SearchTabController controller;
    public final int position;

    public TabSelectRunnable(SearchTabController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        controller.horizontalSlidingTab.setCurrentItem(position);
        controller.itemClick(position);
    }
}
