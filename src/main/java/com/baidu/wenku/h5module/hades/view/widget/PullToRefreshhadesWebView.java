package com.baidu.wenku.h5module.hades.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * Hades页面的下拉刷新容器，内部为HadesWebview
 */
public class PullToRefreshhadesWebView extends PullToRefreshBase<HadesWebview> {

    public PullToRefreshhadesWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public HadesWebview createRefreshableView(Context context, AttributeSet attrs) {
        return new HadesWebview(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());
        return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }
}
