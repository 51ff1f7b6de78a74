package com.baidu.searchbox.feed.stat;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.util.FeedLog;

/**
 * 信息流页面事件：记录最近一次切换频道的时间；刷新、朗读与插入卡片的事件记入日志（统计不上传）
 */
public class FeedPageEventLogger {
    private static final String TAG = "FeedPageEventLogger";

    private static long sLastSwitchTime;

    public static void onPageSwitched() {
        sLastSwitchTime = System.currentTimeMillis();
    }

    public static void onManualRefresh() {
        FeedLog.d(TAG, "manual refresh");
    }

    public static void onCommandClick(String command) {
        FeedLog.d(TAG, "command click " + command);
    }

    public static void onPullClick() {
        FeedLog.d(TAG, "pull card click");
    }

    /**
     * 自动刷新的判断：前台或后台、是否命中，与离开时长、间隔、距上次刷新的时长和缓存有效期
     */
    public static void onAutoRefreshCheck(String channelId, boolean foreground, boolean matched, long sinceFaded,
                                          long interval, long sinceLastRefresh, long cacheExpireTime) {
        FeedLog.d(TAG, "auto refresh " + channelId + " foreground=" + foreground + " matched=" + matched
                + " sinceFaded=" + sinceFaded + " interval=" + interval + " sinceLastRefresh=" + sinceLastRefresh
                + " cacheExpire=" + cacheExpireTime);
    }

    public static void onTtsAction(FeedItem feed, String action, String from) {
        FeedLog.d(TAG, "tts " + action + " " + feed.id + " from " + from);
    }

    public static void onInsertOp(String page, String action, String type, FeedItem feed, String content) {
        FeedLog.d(TAG, page + " insert op " + action + " " + type + " after " + feed.id + ": " + content);
    }
}
