package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnUIPullToRefreshViewListener extends UiMarker {
     void onPullRefreshFinished(Activity activity);

     void onPullRefreshStarted(Activity activity);

     /**
      * Pull height and refresh height are separate values; this interface fixes no unit for
      * either.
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
     * 获取刷新高度
     */
     int getRefreshHeight();
}
