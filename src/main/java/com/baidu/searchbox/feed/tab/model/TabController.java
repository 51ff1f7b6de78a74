/*
 * Process-wide singleton that holds the feed tab bar's selection state (current and previous
 * position, channel id, default position, last page event) and sends tab statistics events. Each
 * ubc method builds a string map of event fields and passes it, with an event ID and a tab id, to
 * FeedStatistics.onEvent; several read mHomeState, so that zero is reported as source home and any
 * other value as feed. Preload checks go to TabPreloadManager, fetched on first use, and per-tab
 * extend info is kept here to be taken once. The fields are plain and unsynchronized.
 */
package com.baidu.searchbox.feed.tab.model;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.statistic.FeedStatistics;
import com.baidu.searchbox.feed.tab.update.TabUpdateUtils;
import com.baidu.searchbox.feed.util.FeedSessionManager;
import com.baidu.searchbox.feed.util.TabExtendInfoHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public enum TabController {
    INSTANCE;

    /**
     * Read from FeedConfig once, when the enum class is initialized.
     */
    public static final String DEFAULT_TAB_ID = FeedConfig.FeedConfigAccessor.getInstance().getDefaultTabId();

    public static final String BADGE_IN_BAR = "bar";

    public static final String BADGE_IN_TAB = "tab";

    public static final String GUIDE_SHOW = "guide_show";
    public static final String GUIDE_CLICK = "guide_click";
    public static final String USER_GUIDE = "user_guide";

    /**
     * 当前选中channel的id
     */
    private String mCurrentChannelId = "1";

    private String mUpdateTabId;

    /**
     * 页面上次触发的事件
     */
    private String mPageSelectedAction = "";

    /**
     * 当前选中channel在导航栏中的位置
     */
    private int mCurrentPosition;

    /**
     * 之前选中channel在导航栏中的位置
     */
    private int mPreviousPosition;

    /**
     * 顶TAB引导的样式
     */
    private String mMainTabTipState = "0";

    /**
     * 首页首TAB切换过来的标识
     */
    private int mHomeState = 0;

    /**
     * 默认选项位置初始化
     */
    private int mDefaultTabPos = 0;

    /**
     * TAB预加载管理器
     */
    private TabPreloadManager mTabPreloadManager;
    /**
     * Created on the first save; maps a tab id to extend info that getTabExtendInfo hands out only
     * once.
     */
    private HashMap<String, TabExtendInfoHolder.TabExtendInfo> mTabExtendInfo;

    /**
     * FEED切换TAB统计
     *
     * @param type          页面事件类型
     * @param isRNChannel   是否为RN channel
     * @param current       当前选中的TAB的位置（0开始）
     * @param channelId     当前选中TAB的ID
     */
    public void ubcPageIn(String type, boolean isRNChannel, int current, String channelId, String tabId) {
        HashMap<String, String> values = new HashMap<>(9);
        values.put("from", "feed");
        values.put("type", type);
        values.put("page", "list");
        values.put("source", isRNChannel ? "rn" : "na");
        // Position is sent 1-based: current 0 is reported as "1".
        values.put("pos", String.valueOf(current + 1));
        values.put("value", channelId);
        values.put("icon", TabUpdateUtils.hasTabIcon(channelId) ? "1" : "0");
        values.put("session_id", FeedSessionManager.getInstance().getSessionId());
        values.put("click_id", FeedSessionManager.getInstance().getClickId());
        values.put("net", NetWorkUtils.getNetworkClass());
        JSONObject extInfo = new JSONObject();
        try {
            // Home state 0 is reported as home and any other value as feed; the object is sent as
            // a JSON string under ext.
            extInfo.put("source", (getHomeState() == 0) ? "home" : "feed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("ext", extInfo.toString());
        ubc("298", values, tabId);
        // After the event, the last page action becomes slidein, which getPageSelectedAction
        // returns until reset or another set.
        setPageSelectedAction("slidein");
    }

    public void ubcTabShow(String channelId, String pos, String showStatus, String tabId) {
        HashMap<String, String> values = new HashMap<>(8);
        values.put("type", "tabshow");
        values.put("page", "tab");
        values.put("from", "feed");
        values.put("value", channelId);
        values.put("pos", pos);
        values.put("icon", showStatus);
        values.put("session_id", FeedSessionManager.getInstance().getSessionId());
        values.put("click_id", FeedSessionManager.getInstance().getClickId());
        // Unlike ubcPageIn, source here is a top-level field rather than inside ext, and icon
        // comes from the caller.
        values.put("source", (getHomeState() == 0) ? "home" : "feed");
        ubc("297", values, tabId);
    }

    /**
     * 频道管理页统计：进入统计
     *
     * @param tabNum 进入时候的频道个数
     */
    public void ubcEnterManager(int tabNum, String tabId) {
        HashMap<String, String> values = new HashMap<>(5);
        values.put("from", "feed");
        values.put("type", "enter");
        values.put("page", "manager");
        values.put("num", String.valueOf(tabNum));
        ubc("382", values, tabId);
        // Besides event 382, FeedStatistics is also told directly that the manager page was
        // entered.
        FeedStatistics.onEnterManager();
    }

    public void ubcHomeBearTabTipShow(String value, String type) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("from", "feed");
        values.put("type", type);
        values.put("page", "user_guide");
        values.put("source", (getHomeState() == 0) ? "home" : "feed");
        values.put("value", value);
        // The tab id passed on is the fixed string feed, not one supplied by the caller.
        ubc("489", values, "feed");
    }


    /**
     * ubc对外输出
     *
     * @param key    事件ID
     * @param values 事件主体
     */
    private void ubc(String key, HashMap<String, String> values, String tabId) {
        FeedStatistics.onEvent(key, values, tabId);
    }

    public String getPageSelectedAction() {
        return mPageSelectedAction;
    }

    public void setPageSelectedAction(String action) {
        mPageSelectedAction = action;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public void setPreviousPosition(int position) {
        mPreviousPosition = position;
    }

    public int getPreviousPosition() {
        return mPreviousPosition;
    }

    public void setCurrentChannelId(String channelId) {
        mCurrentChannelId = channelId;
    }

    public String getCurrentChannelId() {
        return mCurrentChannelId;
    }

    public void setMainTabTipState(String state) {
        mMainTabTipState = state;
    }

    public String getMainTabTipState() {
        return mMainTabTipState;
    }

    public void setHomeState(int state) {
        mHomeState = state;
    }

    public int getHomeState() {
        return mHomeState;
    }

    /**
     * Clears only the last page action; positions, channel id and the other state are kept.
     */
    public void reset() {
        setPageSelectedAction("");
    }

    public void setUpdateTabId(String tabId) {
        mUpdateTabId = tabId;
    }

    public String getUpdateTabId() {
        return mUpdateTabId;
    }

    /**
     * 获取默认选项位置
     *
     * @return 默认选项位置
     **/
    public int getDefaultTabPos() {
        return mDefaultTabPos;
    }

    public void setDefaultTabPos(int defaultTabPos) {
        // Negative positions are clamped: -3 is stored as 0.
        if (defaultTabPos < 0) {
            defaultTabPos = 0;
        }
        mDefaultTabPos = defaultTabPos;
    }

    /**
     * 判定当前TAB是否需要预加载
     */
    public boolean isNeedPreload(String tabId) {
        // Both preload methods fetch the manager on first use before delegating to it.
        initPreloadManagerIfNeed();
        return mTabPreloadManager.isNeedPreload(tabId);
    }

    public boolean updateTabPreloadConfig(JSONObject preloadConfig) {
        initPreloadManagerIfNeed();
        return mTabPreloadManager.updateTabPreloadConfig(preloadConfig);
    }

    /***
     * TAB扩展字段存储与取出
     */
    public void saveTabExtendInfo(String id, TabExtendInfoHolder.TabExtendInfo extendInfo) {
        if (mTabExtendInfo == null) {
            mTabExtendInfo = new HashMap<>(2);
        }
        // A later save for the same id replaces the earlier info.
        mTabExtendInfo.put(id, extendInfo);
    }

    /**
     * Reading removes the entry, so a second call for the same id returns null; null is also
     * returned before any save.
     */
    public TabExtendInfoHolder.TabExtendInfo getTabExtendInfo(String id) {
        TabExtendInfoHolder.TabExtendInfo extendInfo = null;
        if (mTabExtendInfo != null) {
            extendInfo = mTabExtendInfo.get(id);
            mTabExtendInfo.remove(id);
        }
        return extendInfo;
    }

    private void initPreloadManagerIfNeed() {
        if (mTabPreloadManager == null) {
            mTabPreloadManager = TabPreloadManager.getInstance();
        }
    }
}
