package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Header or footer of a PullToRefreshBase. The subclass names its layout and finds its loading
 * view in it; this class moves the layout through the pull states and calls the subclass's *Impl
 * hook for each.
 */
public abstract class LoadingLayout extends FrameLayout {
    public static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /** The inflated layout; its height (or width) is how far a pull must go to refresh. */
    public View mInnerLayout;
    /** Shown while refreshing. */
    public View mHeaderProgress;
    public View mLoadingView;
    public final PullToRefreshBase.Mode mMode;
    public final PullToRefreshBase.Orientation mScrollDirection;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;
        mInnerLayout = LayoutInflater.from(context).inflate(getLoadingLayout(), this, false);
        // The header sits at the bottom of its frame and the footer at the top, so each shows its
        // content from the edge that meets the refreshable view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        if (scrollDirection == PullToRefreshBase.Orientation.VERTICAL) {
            lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
        } else {
            lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.LEFT : Gravity.RIGHT;
        }
        addView(mInnerLayout, lp);
        mHeaderProgress = mInnerLayout.findViewById(R.id.pull_to_refresh_progress);
        initChildView();

        int drawableResId = getDefaultDrawableResId();
        if (drawableResId != 0) {
            onLoadingDrawableSet(context.getResources().getDrawable(drawableResId));
        }
    }

    /**
     * The size along the scroll direction that a pull must reach to refresh.
     */
    public final int getContentSize() {
        if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
            return mInnerLayout.getWidth();
        }
        return mInnerLayout.getHeight();
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    public void hideAllViews() {
        if (mHeaderProgress != null && mHeaderProgress.getVisibility() == View.VISIBLE) {
            mHeaderProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colors the refreshing indicator; the default layout has none to color.
     */
    public void setRefreshingColor(int color) {
    }

    /**
     * scaleOfLayout is the pulled distance over the content size, 1 at the refresh threshold.
     */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        if (mHeaderProgress != null) {
            mHeaderProgress.setVisibility(View.GONE);
        }
        resetImpl();
    }

    public abstract int getLoadingLayout();

    public abstract void initChildView();

    public abstract int getDefaultDrawableResId();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    public abstract void onPullImpl(float scaleOfLayout);

    public abstract void pullToRefreshImpl();

    public abstract void refreshingImpl();

    public abstract void releaseToRefreshImpl();

    public abstract void resetImpl();
}
