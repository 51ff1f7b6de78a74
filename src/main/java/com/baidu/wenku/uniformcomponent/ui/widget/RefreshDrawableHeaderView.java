/*
 * Pull-to-refresh header that inflates a layout holding a drawable loading view and drives that
 * view from the refresh callbacks. Pulling grows the view's scale, releasing starts its animation,
 * and completion or reset stops it. onStart must run before onMove, because onStart records the
 * header height that onMove divides by.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.WKDrawableLoadingView;

public class RefreshDrawableHeaderView extends RelativeLayout implements RefreshTrigger {
    public WKDrawableLoadingView loadingView;
    /**
     * Full header height recorded by onStart; it is the pull distance at which the loading view
     * reaches full scale.
     */
    public int mHeight;
    public boolean isRefreshing;

    public RefreshDrawableHeaderView(Context context) {
        super(context);
        isRefreshing = false;
        initViews(context);
    }

    public RefreshDrawableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isRefreshing = false;
        initViews(context);
    }

    public RefreshDrawableHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRefreshing = false;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_drawable_header_view, this);
        loadingView = (WKDrawableLoadingView) findViewById(R.id.irecyclerview_header_loading);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onStart(boolean refreshing, int height, int maxHeight) {
        mHeight = height;
    }

    @Override
    public void onMove(boolean refreshing, boolean isComplete, int scrollY) {
        // While a refresh is running the scale is left untouched, so the animating view keeps its
        // size. Example: with mHeight 200, a scrollY of 50 gives scale 0.25, and any scrollY past
        // 200 is clamped to 1.0.
        if (!refreshing) {
            if (scrollY <= mHeight) {
                loadingView.setScale(scrollY / (mHeight * 1.0f));
            } else {
                loadingView.setScale(1.0f);
            }
        }
    }

    @Override
    public void onRelease() {
        startCircle();
    }

    @Override
    public void onComplete() {
        stopLoading();
    }

    @Override
    public void onReset() {
        stopLoading();
    }

    public void startCircle() {
        loadingView.start();
    }

    private void stopLoading() {
        loadingView.stopLoading();
    }
}
