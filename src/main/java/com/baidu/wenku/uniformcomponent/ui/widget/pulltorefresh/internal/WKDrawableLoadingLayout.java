/*
 * A pull-to-refresh loading layout whose only visual is the pull_to_refresh_animate view from its
 * own layout resource. Each base-class hook is forwarded to that view when it is a
 * WKDrawableLoadingView. Pulling scales the view by the clamped pull fraction, entering refreshing
 * starts it, and reset stops it only in PULL_FROM_START mode. Color codes, the request flag and
 * the finish callback are passed straight through. setLayoutPosition pins the view to the bottom
 * for a header and centers it otherwise, while the pull, release and drawable hooks are left
 * empty.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class WKDrawableLoadingLayout extends LoadingLayout {

    public WKDrawableLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Hides the base views once the base constructor has finished.
        hideAllViews();
    }

    @Override
    public int getLoadingLayout() {
        // The layout resource holding the pull_to_refresh_animate view that initChildView looks
        // up.
        return R.layout.wk_refresh_loading_layout;
    }

    @Override
    public void initChildView() {
        mLoadingView = mInnerLayout.findViewById(R.id.pull_to_refresh_animate);
        // Made visible explicitly so the animation view shows even after the other views are
        // hidden.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAllViews() {
        super.hideAllViews();
    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
        // The pull fraction is clamped first, so a pull of 1.3 scales to 1, a pull of -0.2 scales
        // to 0 and a pull of 0.4 stays 0.4.
        if (null != mLoadingView && mLoadingView instanceof WKDrawableLoadingView) {
            ((WKDrawableLoadingView) mLoadingView).setScale(getProgress(scaleOfLayout));
        }
    }

    @Override
    public void pullToRefreshImpl() {
    }

    @Override
    public void releaseToRefreshImpl() {
    }

    @Override
    public void refreshingImpl() {
        if (null != mLoadingView && mLoadingView instanceof WKDrawableLoadingView) {
            ((WKDrawableLoadingView) mLoadingView).start();
        }
    }

    public void setRequestParams(boolean params) {
        if (null != mLoadingView && mLoadingView instanceof WKDrawableLoadingView) {
            ((WKDrawableLoadingView) mLoadingView).setRequestParams(params);
        }
    }

    @Override
    public void resetImpl() {
        LogUtils2.d("------------------stopLoading---------nested:-----mMode：" + mMode);
        // In any other mode, reset leaves the view untouched and its animation keeps its current
        // state.
        if (null != mLoadingView && mMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (mLoadingView instanceof WKDrawableLoadingView) {
                ((WKDrawableLoadingView) mLoadingView).stopLoading();
            }
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        // Returns 0, which is never a valid Android resource id, so no default drawable is named.
        return 0;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    public void setRefreshingColor(int color) {
        if (null != mLoadingView && mLoadingView instanceof WKDrawableLoadingView) {
            // Code 1 gives white, 2 red and 3 blue; any other code, such as 0 or 7, falls back to
            // white.
            switch (color) {
                case 1:
                    ((WKDrawableLoadingView) mLoadingView).setWhiteLoadingBg();
                    break;
                case 2:
                    ((WKDrawableLoadingView) mLoadingView).setRedLoadingBg();
                    break;
                case 3:
                    ((WKDrawableLoadingView) mLoadingView).setBlueLoadingBg();
                    break;
                default:
                    ((WKDrawableLoadingView) mLoadingView).setWhiteLoadingBg();
                    break;
            }
        }
    }

    public void setSmoothCallBack(WKDrawableLoadingView.RefreshCallback smoothCallBack) {
        if (null != mLoadingView && mLoadingView instanceof WKDrawableLoadingView) {
            ((WKDrawableLoadingView) mLoadingView).setSmoothCallBack(smoothCallBack);
        }
    }

    public void setLayoutPosition(boolean isHead) {
        // mLoadingView must be non-null and carry RelativeLayout.LayoutParams, or this line
        // throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();

        if (isHead) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // removeRule exists only from API 17, so on older devices a CENTER_VERTICAL rule set
            // earlier stays alongside ALIGN_PARENT_BOTTOM.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else {
            // ALIGN_PARENT_BOTTOM is not removed here, so switching from header to footer leaves
            // both rules set.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Setting the params back is what makes the changed rules take effect in the next layout
        // pass.
        mLoadingView.setLayoutParams(layoutParams);
    }

    // Clamps the pull progress to [0, 1].
    public static float getProgress(float currentPercent) {
        // A NaN input fails both comparisons and is returned unchanged.
        if (currentPercent <= 0) {
            return 0f;
        } else if (currentPercent >= 1) {
            return 1f;
        }
        return currentPercent;
    }
}
