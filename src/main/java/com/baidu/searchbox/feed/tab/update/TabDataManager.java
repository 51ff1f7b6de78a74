package com.baidu.searchbox.feed.tab.update;

/**
 * 导航栏频道数据的操作
 */
public interface TabDataManager {

    /**
     * 用户看过频道后，去掉它的新标记
     */
    void markNewTipRead(TabItemInfo model);
}
