package com.baidu.searchbox.feed.tab.navigation.data;

import com.baidu.searchbox.feed.tab.update.TabDataManager;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;

/**
 * 导航栏频道数据的默认实现
 */
public class NavigationDataManager implements TabDataManager {

    private static final NavigationDataManager INSTANCE = new NavigationDataManager();

    public static NavigationDataManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void markNewTipRead(TabItemInfo model) {
        if (model != null) {
            model.hasNewTip = false;
            model.showNewTip = false;
        }
    }
}
