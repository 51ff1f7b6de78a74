/*
 * Makes a RecyclerView's smooth scroll end with the target item's center on the list's center
 * rather than at an edge. smoothScrollToPosition builds a one-off LinearSmoothScroller that takes
 * its direction from this layout manager, scrolls at a fixed speed per dp, and ends at the offset
 * between the two centers; it then hands that scroller to startSmoothScroll.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动到指定位置时，使目标item居中
 */

public class CenterLayoutManager extends FixedLinearLayoutManager {

    public CenterLayoutManager(Context context, int defaultOrientation,
                               boolean reverseLayout) {
        super(context, defaultOrientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, final int position) {


        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The direction toward the target comes from the layout manager, so its
                        // orientation and reverse layout decide which way to scroll.
                        return CenterLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: 0.3 ms per dp, so at density 3 each pixel takes
                        // 0.1 ms; a smaller value scrolls faster.
                        return 0.3f / displayMetrics.density;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
                                                int boxEnd, int snapPreference) {
                        //完全居中
                        int boxCenter = boxStart + (boxEnd - boxStart) / 2;
                        int viewCenter = viewStart + (viewEnd - viewStart) / 2;
                        // snapPreference is ignored. Example: a box of 0..1000 and a view at
                        // 700..900 give centers 500 and 800, so -300 moves the view to 400..600.
                        return boxCenter - viewCenter;
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
