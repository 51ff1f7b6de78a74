package com.baidu.searchbox.feed.stat;

/**
 * 信息流页面事件：记录最近一次切换频道的时间
 */
public class FeedPageEventLogger {

    private static long sLastSwitchTime;

    public static void onPageSwitched() {
        sLastSwitchTime = System.currentTimeMillis();
    }
}
