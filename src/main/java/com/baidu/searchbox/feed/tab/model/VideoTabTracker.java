/*
 * Process-wide singleton that tracks the video tab bar's selected channel, position and last page
 * event, and sends the page-in statistics event. ubcPageIn builds the event fields and hands them
 * to FeedStatistics.onEvent, then records slidein as the last action. getCurrentChannelId depends
 * on the type set through setType.
 */
package com.baidu.searchbox.feed.tab.model;

import android.text.TextUtils;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.feed.statistic.FeedStatistics;
import com.baidu.searchbox.feed.util.FeedSessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public enum VideoTabTracker {
    INSTANCE;

    private static final String VIDEO_DEFAULT_CHANNEL = "recommend";
    private static final String VIDEO_MINI_DEFAULT_CHANNEL = "faxian";

    /**
     * 当前选中channel的id
     */
    private String mCurrentChannelId = VIDEO_DEFAULT_CHANNEL;

    /**
     * 页面上次触发的事件
     */
    private String mPageSelectedAction = "";

    /**
     * 当前选中channel在导航栏中的位置
     */
    private int mCurrentPosition;

    /**
     * 标签类型：0 标准版  1 极速版
     */
    private int mType = 0;

    public String getPageSelectedAction() {
        return mPageSelectedAction;
    }

    public void setPageSelectedAction(String action) {
        mPageSelectedAction = action;
    }

    /**
     * Clears only the last action; channel, position and type stay.
     */
    public void reset() {
        setPageSelectedAction("");
    }

    public void ubcPageIn(String type, boolean isRNChannel, int current, String channelId, String tabId) {
        HashMap<String, String> values = new HashMap<>(9);
        values.put("from", "feed");
        values.put("type", type);
        values.put("page", "list");
        values.put("source", isRNChannel ? "rn" : "na");
        // Position is 1-based: current 2 is reported as "3".
        values.put("pos", String.valueOf(current + 1));
        values.put("value", channelId);
        values.put("session_id", FeedSessionManager.getInstance().getSessionId());
        values.put("click_id", FeedSessionManager.getInstance().getClickId());
        values.put("net", NetWorkUtils.getNetworkClass());
        JSONObject extInfo = new JSONObject();
        try {
            // Unlike the feed tab version, source in ext is always feed and no icon field is sent.
            extInfo.put("source", "feed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("ext", extInfo.toString());
        ubc("298", values, tabId);
        setPageSelectedAction("slidein");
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


    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public void setCurrentChannelId(String channelId) {
        mCurrentChannelId = channelId;
    }

    /**
     * 根据标签类型 返回不同的tabId
     */
    public String getCurrentChannelId() {
        // Only the default channel is remapped when the type is 1: a stored recommend is returned
        // as faxian while the stored value stays recommend, and any other channel or type is
        // returned unchanged.
        if (TextUtils.equals(mCurrentChannelId, VIDEO_DEFAULT_CHANNEL) && mType == 1) {
            return VIDEO_MINI_DEFAULT_CHANNEL;
        }
        return mCurrentChannelId;
    }

    /**
     * 保存当前标签类型
     */
    public void setType(int type) {
        // No range check: only 1 changes what getCurrentChannelId returns; 0 and every other value
        // leave it returning the stored id.
        this.mType = type;
    }
}
