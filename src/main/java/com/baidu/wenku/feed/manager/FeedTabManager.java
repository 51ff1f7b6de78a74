package com.baidu.wenku.feed.manager;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.tab.navigation.pbfile.MultiTabItemDataProto;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;

/**
 * 信息流tab配置：保存下发的tab列表，并交给信息流导航栏作为频道数据
 */
public class FeedTabManager {

    /**
     * 默认选中的tab，取下发列表中第一个有效的tab
     */
    public static String defaultTabId;

    private static volatile FeedTabManager sInstance;

    private FeedTabConfigBean mTabConfig = new FeedTabConfigBean();

    private FeedTabManager() {
    }

    public static FeedTabManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedTabManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedTabManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 更新tab配置，空配置忽略
     */
    public void setTabConfig(FeedTabConfigBean config) {
        if (config == null || config.tabList == null || config.tabList.isEmpty()) {
            return;
        }
        mTabConfig = config;
        String firstTabId = null;

        MultiTabItemDataProto.MultiTabItemDataList.Builder tabs = MultiTabItemDataProto.MultiTabItemDataList.newBuilder();
        for (FeedTabConfigBean.FeedTabBean tab : config.tabList) {
            if (tab != null && !TextUtils.isEmpty(tab.tabId) && !TextUtils.isEmpty(tab.tabName)) {
                if (firstTabId == null) {
                    firstTabId = tab.tabId;
                }
                tabs.addMultiTabItemData(MultiTabItemDataProto.MultiTabItemData.newBuilder()
                        .setId(tab.tabId).setName(tab.tabName).build());
            }
        }
        defaultTabId = firstTabId;
        FeedConfig.TabData data = new FeedConfig.TabData.TabDataBuilder().withTabs(tabs.build()).build();
        data.selectedTabId = defaultTabId;
        FeedConfig.TabData.instance = data;
    }

    public int getTabCount() {
        return mTabConfig.tabList == null ? 0 : mTabConfig.tabList.size();
    }

    /**
     * tab名字，没有该tab时返回null
     */
    public String getTabName(String tabId) {
        if (mTabConfig.tabList == null || tabId == null) {
            return null;
        }
        for (FeedTabConfigBean.FeedTabBean tab : mTabConfig.tabList) {
            if (tab != null && tabId.equals(tab.tabId)) {
                return tab.tabName;
            }
        }
        return null;
    }
}
