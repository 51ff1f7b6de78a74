/*
 * Receives horizontal scroll events from the search tab strip on behalf of a SearchTabController.
 * The callback currently takes no action when the tabs scroll.
 */
package com.baidu.wenku.h5module.search;

import android.widget.HorizontalScrollView;

import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class HorizontalScrollListener implements PagerSlidingTabStrip.ScrollViewListener {

    public final SearchTabController controller;

    public HorizontalScrollListener(SearchTabController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(HorizontalScrollView horizontalScrollView, int i, int i1, int i2, int i3) {
    }
}
