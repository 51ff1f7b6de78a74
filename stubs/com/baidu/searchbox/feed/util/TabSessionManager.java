// Stands in for the feed framework's per-screen tab session (com.baidu.searchbox.feed.util): one
// session per context, reset when the feed view goes away.
package com.baidu.searchbox.feed.util;

import android.content.Context;

import java.util.WeakHashMap;

public class TabSessionManager {
    private static final WeakHashMap<Context, TabSessionManager> SESSIONS = new WeakHashMap<>();

    public static synchronized TabSessionManager forContext(Context context) {
        TabSessionManager session = SESSIONS.get(context);
        if (session == null) {
            session = new TabSessionManager();
            SESSIONS.put(context, session);
        }
        return session;
    }

    public void reset() {
        synchronized (TabSessionManager.class) {
            SESSIONS.values().remove(this);
        }
    }
}
