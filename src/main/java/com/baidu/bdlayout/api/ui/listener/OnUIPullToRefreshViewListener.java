/*
 * Configures a pull-to-refresh view with two int values and the release and pull-down prompt
 * strings. It is also told, per activity, when a pull refresh starts and when it finishes.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnUIPullToRefreshViewListener extends UiMarker {
     void onPullRefreshFinished(Activity activity);

     void onPullRefreshStarted(Activity activity);

     /**
      * Header background colour; getRefreshHeight gives the footer's.
      */
     int getPullHeight();

    /**
     * 松开载入更多文字
     */
     String getReleaseText();

    /**
     * 下拉刷新文字
     */
     String getPullDownText();

    /**
     * 底部背景色
     */
     int getRefreshHeight();
}
