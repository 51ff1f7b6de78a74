package com.baidu.searchbox.feed.tab.navigation.state;

import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.tab.model.TabController;

/**
 * 导航栏状态缓存：记下切换后的当前频道，离开页面时写入偏好
 */
public class NavigationStateCache {

    private static final NavigationStateCache INSTANCE = new NavigationStateCache();

    private String mTabId;
    private boolean mDirty;

    public static NavigationStateCache getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyTabChanged() {
        mTabId = TabController.INSTANCE.getCurrentChannelId();
        mDirty = true;
    }

    public synchronized void flush() {
        if (!mDirty) {
            return;
        }
        FeedPreferences.putString("navigation_current_tab", mTabId);
        mDirty = false;
    }
}
