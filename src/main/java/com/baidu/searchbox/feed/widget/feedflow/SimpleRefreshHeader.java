/*
 * Abstract header that holds one refresh view supplied by a subclass through configRefreshView.
 * The view is measured to exactly mRefreshViewH and centred horizontally. Its vertical position
 * comes from refreshTop, which starts one view height above the top. offsetTopAndBottom moves the
 * view and records the new top so that later layouts keep it there. configViewHeight turns dp
 * settings into pixel heights and puts refreshTop back to the hidden position.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.util.devices.display.DeviceDensityUtils;

/**
 * 刷新头部
 */
public abstract class SimpleRefreshHeader extends AbstractRefreshHeader {
    /**
     * Java runs this initializer after the super constructor, so configRefreshView runs before any
     * subclass field initializers.
     */
    public View mRefreshView = configRefreshView();
    /** 刷新View当前的顶部位置 */
    public int refreshTop = -mRefreshViewH;

    public SimpleRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mRefreshView != null) {
            addView(mRefreshView);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed at mRefreshViewH whatever the parent allows, while the width uses
        // the parent's spec.
        int refreshSpecHeight = MeasureSpec.makeMeasureSpec(mRefreshViewH, MeasureSpec.EXACTLY);
        if (mRefreshView != null) {
            mRefreshView.measure(widthMeasureSpec, refreshSpecHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int curressTop = refreshTop;
        if (mRefreshView != null) {
            int vWidth = mRefreshView.getMeasuredWidth();
            int vHeight = mRefreshView.getMeasuredHeight();
            // Centres horizontally. With a width of 1080 and vWidth 200, the view spans 440 to
            // 640.
            mRefreshView.layout((r - l - vWidth) / 2, curressTop,
                    (r - l + vWidth) / 2, curressTop + vHeight);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset, boolean isTouchEvent, int throughOffset) {
        // Stores the new top before moving the view, so onLayout puts the view where the drag left
        // it.
        refreshTop = mRefreshView.getTop() + offset;
        mRefreshView.offsetTopAndBottom(offset);
        super.offsetTopAndBottom(offset, isTouchEvent, throughOffset);
    }

    /**
     * 设置刷新页高度
     *
     * @param refreshViewHeight   刷新页面高
     * @param triggerReflashLength 松手刷新高度
     * @param maxPullLength       最大下拉高度
     */
    public void configViewHeight(int refreshViewHeight, int triggerReflashLength, int maxPullLength) {
        if (refreshViewHeight > 0 && triggerReflashLength > 0) {
            mRefreshViewH = DeviceDensityUtils
                    .dp2px(getContext(), refreshViewHeight);
            // The trigger length is never shorter than the view. For example, height 40 and
            // trigger 30 both become 40dp in pixels.
            if (triggerReflashLength >= refreshViewHeight) {
                mTriggerRefreshLength = DeviceDensityUtils
                        .dp2px(getContext(), triggerReflashLength);
            } else {
                mTriggerRefreshLength = DeviceDensityUtils
                        .dp2px(getContext(), refreshViewHeight);
            }
        } else {
            // Any non-positive height or trigger falls back to 33dp and 50dp.
            mRefreshViewH = DeviceDensityUtils.dp2px(getContext(), 33F);
            mTriggerRefreshLength = DeviceDensityUtils.dp2px(getContext(), 50.0F);
        }

        // Compares the raw dp arguments. If the max is non-positive or below the trigger, the
        // earlier mMaxPullHeight stays.
        if (maxPullLength > 0 && maxPullLength >= triggerReflashLength) {
            mMaxPullHeight = DeviceDensityUtils.dp2px(getContext(), maxPullLength);
            // Covers a trigger raised to the view height. With height 40, trigger 30 and max 35,
            // the max becomes 40dp.
            if (mMaxPullHeight < mTriggerRefreshLength) {
                mMaxPullHeight = mTriggerRefreshLength;
            }
        }
        // Hides the view again at its new height.
        refreshTop = -mRefreshViewH;
    }

    /**
     * 设置下拉刷新View
     *
     * @return 刷新View
     */
    public abstract View configRefreshView();
}
