// Stand-in for the maker's in-app event bus (com.baidu.android.app.event): a small working bus.
// Subscriptions are kept per key object and event class; sticky events reach later subscribers.
package com.baidu.android.app.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public final class EventBus {
    private static final int POSTING = 0;
    private static final int MAIN = 1;
    private static final int BACKGROUND = 2;

    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static final Map<Class<?>, Object> STICKY = new ConcurrentHashMap<>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Executor BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor();

    private EventBus() {
    }

    private static final class Entry {
        final Object key;
        final Class<?> type;
        final Action1<Object> action;
        final int mode;

        Entry(Object key, Class<?> type, Action1<Object> action, int mode) {
            this.key = key;
            this.type = type;
            this.action = action;
            this.mode = mode;
        }
    }

    public static <T> void register(Object key, Class<T> type, Action1<T> action) {
        add(key, type, action, POSTING);
    }

    public static <T> void register(Object key, Class<T> type, final Subscriber<T> subscriber) {
        add(key, type, subscriber::onEvent, POSTING);
    }

    public static <T> void registerOnPosting(Object key, Class<T> type, Action1<T> action) {
        add(key, type, action, POSTING);
    }

    public static <T> void registerOnMain(Object key, Class<T> type, Action1<T> action) {
        add(key, type, action, MAIN);
    }

    public static <T> void registerOnMainThread(Object key, Class<T> type, Action1<T> action) {
        add(key, type, action, MAIN);
    }

    public static <T> void registerOnBackground(Object key, Class<T> type, Action1<T> action) {
        add(key, type, action, BACKGROUND);
    }

    @SuppressWarnings("unchecked")
    private static <T> void add(Object key, Class<T> type, Action1<T> action, int mode) {
        Entry entry = new Entry(key, type, (Action1<Object>) action, mode);
        synchronized (ENTRIES) {
            ENTRIES.add(entry);
        }
        for (Map.Entry<Class<?>, Object> sticky : STICKY.entrySet()) {
            if (type.isAssignableFrom(sticky.getKey())) {
                deliver(entry, sticky.getValue());
            }
        }
    }

    public static void unregister(Object key) {
        synchronized (ENTRIES) {
            for (int i = ENTRIES.size() - 1; i >= 0; i--) {
                if (ENTRIES.get(i).key == key) {
                    ENTRIES.remove(i);
                }
            }
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        List<Entry> targets = new ArrayList<>();
        synchronized (ENTRIES) {
            for (Entry entry : ENTRIES) {
                if (entry.type.isInstance(event)) {
                    targets.add(entry);
                }
            }
        }
        for (Entry entry : targets) {
            deliver(entry, event);
        }
    }

    public static void postSticky(Object event) {
        if (event == null) {
            return;
        }
        STICKY.put(event.getClass(), event);
        post(event);
    }

    /** Posts the event after the main thread's current work. */
    public static void lazyPost(final Object event) {
        MAIN_HANDLER.post(() -> post(event));
    }

    private static void deliver(final Entry entry, final Object event) {
        if (entry.mode == MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(() -> entry.action.call(event));
        } else if (entry.mode == BACKGROUND) {
            BACKGROUND_EXECUTOR.execute(() -> entry.action.call(event));
        } else {
            entry.action.call(event);
        }
    }
}
