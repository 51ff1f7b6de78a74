/*
 * LoadingLayout variant that swaps between two child views instead of using a drawable. It shows a
 * static view while the header is pulled or reset and an animated view while refreshing. The
 * refreshing flag keeps refreshingImpl from restarting the animation on repeated calls; resetImpl
 * and onPullImpl clear it.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingStaticView;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

public class WenkuLoadingLayout extends LoadingLayout {

    public WenkuCommonLoadingView animateView;
    public WenkuCommonLoadingStaticView staticView;
    public boolean refreshing = false;

    public WenkuLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        initViews();
        reset();
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.ptr_header_loadingview;
    }

    @Override
    public void initChildView() {
        mLoadingView = mInnerLayout.findViewById(R.id.pull_to_refresh_animate);
    }

    private void initViews() {
        // Both casts require the header layout to supply these ids with these view types. The
        // views start idle: animation off, animated view hidden, static view shown and header
        // progress hidden.
        animateView = (WenkuCommonLoadingView) findViewById(R.id.pull_to_refresh_animate);
        staticView = (WenkuCommonLoadingStaticView) findViewById(R.id.pull_to_refresh_static);
        animateView.setLoadingAnimation(false);
        animateView.setVisibility(View.INVISIBLE);
        staticView.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getDefaultDrawableResId() {
        return 0;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    public void pullToRefreshImpl() {

    }

    @Override
    public void refreshingImpl() {
        // The flag makes this a no-op until a reset or a pull clears it, so the animation starts
        // once per refresh.
        if (mHeaderProgress != null && animateView != null && !refreshing) {
            staticView.setVisibility(View.INVISIBLE);
            animateView.setVisibility(View.VISIBLE);
            animateView.setLoadingAnimation(true);
            refreshing = true;
        }
    }

    @Override
    public void releaseToRefreshImpl() {

    }

    @Override
    public void resetImpl() {
        refreshing = false;
        if (mHeaderProgress != null && animateView != null) {
            staticView.setVisibility(View.VISIBLE);
            animateView.setVisibility(View.INVISIBLE);
            animateView.setLoadingAnimation(false);
        }
    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
        // Called as the header moves. Switching back to the static view and clearing the flag lets
        // the next refreshingImpl start the animation again.
        staticView.setVisibility(View.VISIBLE);
        animateView.setVisibility(View.INVISIBLE);
        refreshing = false;
    }
}
