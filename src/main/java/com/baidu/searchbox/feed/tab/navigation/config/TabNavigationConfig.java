package com.baidu.searchbox.feed.tab.navigation.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.tab.navigation.pbfile.MultiTabItemDataProto;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航栏频道配置：把下发的频道列表（FeedConfig.TabData）转成导航栏使用的 TabItemInfo
 */
public class TabNavigationConfig {

    private static volatile TabNavigationConfig sInstance;

    private TabNavigationConfig() {
    }

    public static TabNavigationConfig getInstance() {
        if (sInstance == null) {
            synchronized (TabNavigationConfig.class) {
                if (sInstance == null) {
                    sInstance = new TabNavigationConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 导航栏频道列表；下发列表为空时用备用列表，无 id 或名字的频道不展示
     */
    public List<TabItemInfo> getTabList(Context context) {
        List<TabItemInfo> tabList = new ArrayList<>();
        FeedConfig.TabData data = FeedConfig.TabData.getInstance();
        if (data == null) {
            return tabList;
        }
        MultiTabItemDataProto.MultiTabItemDataList tabs = data.getTabs();
        if (tabs == null || tabs.getMultiTabItemDataCount() == 0) {
            tabs = data.getBackupTabs();
        }
        if (tabs == null) {
            return tabList;
        }
        for (MultiTabItemDataProto.MultiTabItemData item : tabs.getMultiTabItemDataList()) {
            TabItemInfo info = toTabItemInfo(item);
            if (info.isValid()) {
                tabList.add(info);
            }
        }
        return tabList;
    }

    /**
     * 频道 id -> 是否支持 TTS 播报
     */
    public Map<String, Boolean> getTtsSupportMap(Context context) {
        Map<String, Boolean> map = new HashMap<>();
        for (TabItemInfo info : getTabList(context)) {
            map.put(info.mId, info.mIsTTSSupport);
        }
        return map;
    }

    /**
     * 清除频道的“新”标记：下发的频道列表里也清掉，之后再取的列表不再带标记
     */
    public void clearNewTip(TabItemInfo info) {
        if (info == null) {
            return;
        }
        info.hasNewTip = false;
        info.showNewTip = false;
        FeedConfig.TabData data = FeedConfig.TabData.getInstance();
        if (data == null || data.tabs == null) {
            return;
        }
        MultiTabItemDataProto.MultiTabItemDataList.Builder tabs = MultiTabItemDataProto.MultiTabItemDataList.newBuilder();
        for (MultiTabItemDataProto.MultiTabItemData item : data.tabs.getMultiTabItemDataList()) {
            if (TextUtils.equals(item.getId(), info.mId)) {
                item = item.toBuilder().setIsNewTip("0").build();
            }
            tabs.addMultiTabItemData(item);
        }
        data.tabs = tabs.build();
    }

    private static TabItemInfo toTabItemInfo(MultiTabItemDataProto.MultiTabItemData item) {
        TabItemInfo info = new TabItemInfo();
        info.mId = item.getId();
        info.mTitle = item.getName();
        info.mBundleId = item.getBundleId();
        info.mCompName = item.getModuleName();
        info.mBundleVersion = item.getBundleVersion();
        info.hasNewTip = "1".equals(item.getIsNewTip());
        // 未下发时保持可删除
        info.canDelete = !"0".equals(item.getCanDelete());
        info.mCanDegrade = "1".equals(item.getCanDegrade());
        info.mIsTTSSupport = "1".equals(item.getCanTTS());
        info.mSelectedColor = item.getSelectColor();
        info.mIndicatorColor = item.getIndicatorColor();
        info.mUrl = item.getUrl();
        info.naView = item.getNaView();
        info.markType = item.getMarkType();
        info.markStart = item.getMarkStart();
        info.markEnd = item.getMarkEnd();
        return info;
    }
}
