// Stands in for the feed framework's error log (com.baidu.searchbox.feed.stat.FeedErrorLogger): a
// channel's error or info report with its events, page and extra; statistics reach no server here, so
// a report goes to the log.
package com.baidu.searchbox.feed.stat;

import com.baidu.searchbox.feed.util.FeedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedErrorLogger {
    private static final String TAG = "FeedErrorLogger";
    private static final Map<String, FeedErrorLogger> LOGGERS = new HashMap<>();

    private final String channelId;
    private final List<FeedErrorEvent> events = new ArrayList<>();
    private String page;
    private String ext;

    private FeedErrorLogger(String channelId) {
        this.channelId = channelId;
    }

    public static synchronized FeedErrorLogger get(String channelId) {
        FeedErrorLogger logger = LOGGERS.get(channelId);
        if (logger == null) {
            logger = new FeedErrorLogger(channelId);
            LOGGERS.put(channelId, logger);
        }
        return logger;
    }

    public synchronized FeedErrorLogger addEvent(FeedErrorEvent event) {
        events.add(event);
        return this;
    }

    public FeedErrorLogger setPage(String page) {
        this.page = page;
        return this;
    }

    public FeedErrorLogger setExt(String ext) {
        this.ext = ext;
        return this;
    }

    public void reportError(String id) {
        report("error", id);
    }

    public void reportInfo(String id) {
        report("info", id);
    }

    private synchronized void report(String kind, String id) {
        for (FeedErrorEvent event : events) {
            FeedLog.d(TAG, kind + " " + id + " channel " + channelId + " page " + page + " ext " + ext
                    + ": " + event.type + " " + event.description + " " + event.message);
        }
        events.clear();
    }

    /** The page's session ends: events not reported are dropped. */
    public synchronized void end() {
        events.clear();
        ext = null;
    }
}
