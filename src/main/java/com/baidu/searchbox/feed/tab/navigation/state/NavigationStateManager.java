package com.baidu.searchbox.feed.tab.navigation.state;

/**
 * 导航栏交互状态：导航栏滑动过即为活跃，页面暂停时停止
 */
public class NavigationStateManager {

    private static final NavigationStateManager INSTANCE = new NavigationStateManager();

    private boolean mActive;

    public static NavigationStateManager getInstance() {
        return INSTANCE;
    }

    public void onScrollStateChanged() {
        mActive = true;
    }

    public void stop() {
        mActive = false;
    }
}
