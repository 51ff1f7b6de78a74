package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.searchbox.feed.model.FeedItem;

/**
 * 频道页的实体：FeedBaseFragment 把生命周期、可见性与事件转给它，业务逻辑在实现类中
 */
public interface IPagerViewImpl {

    /**
     * RN 频道传 bundleId 与组件名，NA 频道传 null；返回是否初始化成功
     */
    boolean init(Context context, String bundleId, String compName, Bundle args);

    View createView(Context context, Bundle bundle);

    Object getCallback(String key);

    void setCallback(String key, Object callback);

    void setCurrentPullState(int state);

    void onHomeState();

    void onTabState();

    void onUserVisibleHint(boolean isVisibleToUser);

    void refreshFeedIfNeed();

    void onViewCreate();

    void onViewStart();

    void onViewResume();

    void onViewPause();

    void onViewStop();

    void onViewDestroy();

    void setFeedState(int state, String... params);

    boolean isSupportTTS();

    void onExternalRefresh(String channelId, String source);

    void handleAutoRefresh(String refreshId, boolean isClear);

    boolean hasFeedData();

    void pullToRefresh(int mode, String refreshId);

    void onFontSizeChanged(int scale);

    void onNightModeChanged(boolean isNightMode);

    boolean onBackPressed();

    void onPageSelected(String source);

    void onPageScrollStateChanged(int state);

    void notifyListRefresh(String... params);

    void performTTSPlayAction(String... params);

    FeedItem getFirstVisibleFeed();
}
