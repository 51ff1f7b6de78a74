/*
 * Listens to the tab strip's horizontal scroll view and, on each scroll, reads the current
 * horizontal offset, the visible width and the measured width of the scrolling content.
 */
package com.baidu.wenku.mydocument.find;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class RecentReadActivity$3 implements PagerSlidingTabStrip.ScrollViewListener {
    public final RecentReadActivity activity;

    public RecentReadActivity$3(RecentReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(HorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
        int scrollX = scrollView.getScrollX();
        int scrollViewWidth = scrollView.getWidth();
        View childView = scrollView.getChildAt(0);
        // The content width stays 0 when the scroll view has no child.
        int wholeW = 0;
        if (childView != null) {
            wholeW = childView.getMeasuredWidth();
        }

    }
}
