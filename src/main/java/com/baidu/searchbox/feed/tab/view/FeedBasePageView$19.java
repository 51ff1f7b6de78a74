/*
 * Runnable that builds prefetch events for the feeds between two positions of the adapter's
 * current list and passes them to the prefetch manager, together with the Wi-Fi state fed into the
 * list builder.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.prefetch.PrefetchManager;

import java.util.List;

/**
 * 对指定位置范围内的Feed执行预取
 */
public class FeedBasePageView$19 implements Runnable {
    public final FeedBasePageView pageView;
    public final int firstPosition;
    public final int lastPosition;

    public FeedBasePageView$19(FeedBasePageView pageView, int firstPosition, int lastPosition) {
        this.pageView = pageView;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    @Override
    public void run() {
        // The network type is read when the runnable runs, not when it is created.
        boolean isWifi = NetWorkUtils.isWifiNetworkConnected(pageView.mContext);
        List events = FeedBasePageView.buildPrefetchList(pageView, firstPosition, lastPosition,
                pageView.feedAdapter.getFeedList(), isWifi, false);
        // The prefetch manager is called only when at least one event was built.
        if (events.size() > 0) {
            PrefetchManager.getInstance().startPrefetch(2, events);
        }
    }
}
