package com.baidu.searchbox.feed.tab.update;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedConfig;

import java.util.List;

/**
 * 导航栏频道数据的查询
 */
public class TabUpdateUtils {

    /**
     * 频道在导航栏上是否带运营图标
     */
    public static boolean hasTabIcon(String channelId) {
        FeedConfig.TabData data = FeedConfig.TabData.getInstance();
        List<TabItemInfo> tabs = data == null ? null : data.getUpdates();
        if (tabs == null || channelId == null) {
            return false;
        }
        for (TabItemInfo tab : tabs) {
            if (tab != null && channelId.equals(tab.mId)) {
                return tab.tipInfo != null && tab.tipInfo.enabled && !TextUtils.isEmpty(tab.tipInfo.mIconUrl);
            }
        }
        return false;
    }
}
