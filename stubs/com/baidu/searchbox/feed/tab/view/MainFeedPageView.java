// Stands in for the feed framework's channel page (com.baidu.searchbox.feed.tab.view.MainFeedPageView):
// the framework's list engine and its server are absent, so a channel page is an empty frame that
// fills the pager and takes the lifecycle calls of its fragment.
package com.baidu.searchbox.feed.tab.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

import java.util.HashMap;
import java.util.Map;

public class MainFeedPageView implements IPagerViewImpl {
    private final Map<String, Object> mCallbacks = new HashMap<>();
    private Bundle mArgs;
    private View mRoot;

    @Override
    public boolean init(Context context, String bundleId, String compName, Bundle args) {
        mArgs = args;
        return true;
    }

    @Override
    public View createView(Context context, Bundle bundle) {
        if (mRoot == null) {
            mRoot = new FrameLayout(context);
        }
        return mRoot;
    }

    @Override
    public Object getCallback(String key) {
        return mCallbacks.get(key);
    }

    @Override
    public void setCallback(String key, Object callback) {
        mCallbacks.put(key, callback);
    }

    @Override
    public void setCurrentPullState(int state) {
    }

    @Override
    public void onHomeState() {
    }

    @Override
    public void onTabState() {
    }

    @Override
    public void onUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void refreshFeedIfNeed() {
    }

    @Override
    public void onViewCreate() {
    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void onViewPause() {
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void onViewDestroy() {
    }

    @Override
    public void setFeedState(int state, String... params) {
    }

    @Override
    public boolean isSupportTTS() {
        return false;
    }

    @Override
    public void onExternalRefresh(String channelId, String source) {
    }

    @Override
    public void handleAutoRefresh(String refreshId, boolean isClear) {
    }

    @Override
    public boolean hasFeedData() {
        return false;
    }

    @Override
    public void pullToRefresh(int mode, String refreshId) {
    }

    @Override
    public void onFontSizeChanged(int scale) {
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPageSelected(String source) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyListRefresh(String... params) {
    }

    @Override
    public void performTTSPlayAction(String... params) {
    }

    @Override
    public FeedItem getFirstVisibleFeed() {
        return null;
    }
}
