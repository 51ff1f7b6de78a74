/*
 * A linear layout manager whose smooth scroll to a position stops when the target's top sits
 * mSmoothScrollMarginTop pixels below the list's top. The speed is scaled by screen density. Each
 * call builds a new TopSmoothScroller, which asks the outer manager for the scroll direction and
 * uses its context for the speed.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.util.devices.DeviceUtils;

public class ImmersiveVideoLinearLayoutManager extends WrapContentLinearLayoutManager {

    public int mSmoothScrollMarginTop = 0;//顶部距离
    public Context mContext;

    public ImmersiveVideoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    /**
     * 添加滑动的时候顶部偏移量
     */
    public void setSmoothScrollMarginTop(int marginTop) {
        this.mSmoothScrollMarginTop = marginTop;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        // The margin is copied when the scroller is built, so changing it affects only later
        // calls.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext(), mSmoothScrollMarginTop);
        topSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSmoothScroller);
    }

    private class TopSmoothScroller extends LinearSmoothScroller {
        public int mMarginTop;

        public TopSmoothScroller(Context context, int marginTop) {
            super(context);
            mMarginTop = marginTop;
        }


        /**
         * 缓慢拉回的点
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ImmersiveVideoLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The display metrics argument is ignored and the speed comes from the outer context's
            // density.
            return calcSpeedPerPixel(mContext);
        }

        /**
         * 滑动出现的位置
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                int snapPreference) {
            // snapPreference is ignored. A view starting at 500 inside a box starting at 0 with a
            // margin of 100 gives -400, which leaves the view's top at 100.
            return boxStart - viewStart + mMarginTop;  //负数 往上回  正数往下回
        }

        @Override
        public int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

    }


    public static float calcSpeedPerPixel(Context context) {
        // Milliseconds per pixel grow with density: at density 3 this is 0.15, so 1000 pixels take
        // about 150 ms.
        return DeviceUtils.DeviceDensityUtils.getDensity(context) * 0.05F;
    }

}
