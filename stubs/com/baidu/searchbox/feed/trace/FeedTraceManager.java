// Stands in for the feed framework's image load tracing (com.baidu.searchbox.feed.trace): sessions
// are opened by the framework's list engine, which is absent, so no channel has a session. A channel's
// refresh trace (get) keeps its marks, times and extras for the refresh under way; nothing uploads them.
package com.baidu.searchbox.feed.trace;

import com.baidu.searchbox.feed.model.FeedItem;

import java.util.HashMap;
import java.util.Map;

public class FeedTraceManager {
    private static final Map<String, TraceSession> TRACES = new HashMap<>();

    public static synchronized TraceSession get(String channelId) {
        TraceSession session = TRACES.get(channelId);
        if (session == null) {
            session = new TraceSession();
            TRACES.put(channelId, session);
        }
        return session;
    }

    /** The trace of one refresh: the time of each mark, timed steps and extras. */
    public static class TraceSession {
        public final Map<String, Long> times = new HashMap<>();
        public final Map<String, String> extras = new HashMap<>();
        public String type;
        public boolean failed;

        public synchronized TraceSession reset() {
            times.clear();
            extras.clear();
            failed = false;
            return this;
        }

        public synchronized TraceSession mark(String name) {
            times.put(name, System.currentTimeMillis());
            return this;
        }

        public synchronized TraceSession markWithExtra(String name, String extra) {
            extras.put(name, extra);
            return mark(name);
        }

        public synchronized TraceSession recordTime(String name, long duration) {
            times.put(name, duration);
            return this;
        }

        public synchronized TraceSession putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public TraceSession setType(String type) {
            this.type = type;
            return this;
        }

        public TraceSession setFailed(boolean failed) {
            this.failed = failed;
            return this;
        }
    }

    public static FeedTraceSession getSession(String channelId) {
        return null;
    }

    public interface FeedTraceSession {
        void record(FeedItem item, String id);

        void commit();

        boolean contains(FeedItem item);

        void setCancelled(boolean cancelled);
    }
}
