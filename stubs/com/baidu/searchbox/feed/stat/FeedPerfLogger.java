// Stands in for the feed framework's performance log (com.baidu.searchbox.feed.stat.FeedPerfLogger): a
// channel's refresh stages; statistics reach no server here, so they go to the log.
package com.baidu.searchbox.feed.stat;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.util.FeedLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPerfLogger {
    private static final String TAG = "FeedPerfLogger";
    private static final Map<String, FeedPerfLogger> LOGGERS = new HashMap<>();

    private final String channelId;
    private boolean interrupted;

    private FeedPerfLogger(String channelId) {
        this.channelId = channelId;
    }

    public static synchronized FeedPerfLogger get(String channelId) {
        FeedPerfLogger logger = LOGGERS.get(channelId);
        if (logger == null) {
            logger = new FeedPerfLogger(channelId);
            LOGGERS.put(channelId, logger);
        }
        return logger;
    }

    /** A refresh left before it showed is not timed. */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void recordList(List<FeedItem> list) {
        interrupted = false;
        FeedLog.d(TAG, channelId + " list of " + (list == null ? 0 : list.size()));
    }

    public void recordStage(String stage, long cost) {
        if (!interrupted) {
            FeedLog.d(TAG, channelId + " " + stage + ": " + cost + " ms");
        }
    }
}
