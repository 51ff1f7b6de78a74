/*
 * Makes RecyclerView's smoothScrollToPosition scroll at a slower speed that depends on screen
 * density. It builds a LinearSmoothScroller that takes its direction from this layout manager and
 * its per-pixel time from the density, then starts it toward the target position.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SmoothScrollLayoutManager.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    // This returns the milliseconds it takes to scroll one pixel.
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // 100 over densityDpi is four times LinearSmoothScroller's default of 25;
                        // at 480 dpi each pixel takes about 0.21 ms, so a 1000-pixel scroll lasts
                        // about 208 ms.
                        return 100f / (float) displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
