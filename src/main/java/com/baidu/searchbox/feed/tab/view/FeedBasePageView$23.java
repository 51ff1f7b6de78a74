/*
 * Click listener that starts the page's automatic refresh with source "6" only when a network is
 * connected; clicks made offline do nothing.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.View;

import com.baidu.android.util.devices.NetWorkUtils;

/**
 * 点击时若网络可用则触发自动刷新
 */
public class FeedBasePageView$23 implements View.OnClickListener {
    public final FeedBasePageView pageView;

    public FeedBasePageView$23(FeedBasePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkUtils.isNetworkConnected(pageView.mContext)) {
            pageView.handleAutoRefresh("6", false);
        }
    }
}
