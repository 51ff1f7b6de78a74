package com.baidu.wenku.ctjservicecomponent.wyna.nlog;

import android.app.Activity;
import android.content.Context;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Statistics trackers of the ctj layer. A command names a tracker and a method, e.g. "wenku.start"
 * sets the fixed fields of tracker "wenku", "wenku.send" builds one record from them and the given
 * fields, "wenku.update" changes the fixed fields. Parameter names ending in "=" are options, the
 * others are record fields. Sessions follow the resume and pause of the activities. Nothing is
 * uploaded: each record is logged and kept in its tracker's queue of at most sendMaxLength records.
 */
public class NLog {

    public interface EventListener {
        void onEvent(Map<String, Object> map);
    }

    static class Tracker {
        String postUrl;
        Map<String, Object> protocolParameter = new HashMap<>();
        final Map<String, Object> fields = new HashMap<>();
        final LinkedList<Map<String, Object>> queue = new LinkedList<>();
    }

    static final Map<String, Object> options = new HashMap<>();
    static final Map<String, Tracker> trackers = new HashMap<>();
    static Context appContext;
    static boolean initCompleted;
    /** Start of the current session, 0 when there is none. */
    static long sessionStart;
    /** Time of the last pause, 0 while a page is in front. */
    static long lastPause;

    public static synchronized void init(Context context, Object... params) {
        appContext = context.getApplicationContext();
        split(params, options, options);
        initCompleted = true;
    }

    public static synchronized boolean getInitCompleted() {
        return initCompleted;
    }

    /**
     * Called from both onResume and onPause of a page; the calling method tells which. A resume
     * after more than sessionTimeout seconds in the background ends the session and starts another.
     */
    public static synchronized void trackActivity(Activity activity) {
        String method = "onResume";
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if ("onResume".equals(element.getMethodName()) || "onPause".equals(element.getMethodName())) {
                method = element.getMethodName();
                break;
            }
        }
        long now = System.currentTimeMillis();
        if ("onResume".equals(method)) {
            long timeout = ((Number) valueOrDefault(options.get("sessionTimeout"), 30)).longValue() * 1000;
            if (sessionStart != 0 && lastPause != 0 && now - lastPause > timeout) {
                endSession(lastPause);
            }
            if (sessionStart == 0) {
                sessionStart = now;
                fire("onCreateSession", buildMap("time", now));
            }
            lastPause = 0;
        } else {
            lastPause = now;
        }
        fire("onFollow", buildMap("method", method, "target", activity));
    }

    public static synchronized void exit() {
        if (sessionStart != 0) {
            endSession(System.currentTimeMillis());
        }
    }

    public static synchronized void command(String command, Object... params) {
        int dot = command.lastIndexOf('.');
        String name = command.substring(0, dot);
        String method = command.substring(dot + 1);
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(name, tracker);
        }
        if ("start".equals(method)) {
            Map<String, Object> opts = new HashMap<>();
            tracker.fields.clear();
            split(params, opts, tracker.fields);
            tracker.postUrl = (String) opts.get("postUrl");
            if (opts.get("protocolParameter") instanceof Map) {
                tracker.protocolParameter = (Map<String, Object>) opts.get("protocolParameter");
            }
        } else if ("update".equals(method)) {
            split(params, new HashMap<String, Object>(), tracker.fields);
        } else if ("send".equals(method) && params.length > 0) {
            send(name, tracker, params);
        }
    }

    public static Object valueOrDefault(Object value, Object defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Name/value pairs to a map; an odd last name is dropped.
     */
    public static Map<String, Object> buildMap(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return map;
    }

    /**
     * Later maps win over earlier ones.
     */
    @SafeVarargs
    public static Map<String, Object> mergeMaps(Map<String, Object>... maps) {
        Map<String, Object> map = new HashMap<>();
        for (Map<String, Object> m : maps) {
            if (m != null) {
                map.putAll(m);
            }
        }
        return map;
    }

    /**
     * The first parameter is the hit type ("event", "appview", "timing"); a single map after it
     * holds the fields, else they follow as pairs.
     */
    private static void send(String name, Tracker tracker, Object[] params) {
        Map<String, Object> opts = new HashMap<>();
        Map<String, Object> record = new HashMap<>(tracker.fields);
        record.put("ht", params[0]);
        record.put("time", System.currentTimeMillis());
        Object[] rest = new Object[params.length - 1];
        System.arraycopy(params, 1, rest, 0, rest.length);
        if (rest.length == 1 && rest[0] instanceof Map) {
            record.putAll((Map<String, Object>) rest[0]);
        } else {
            split(rest, opts, record);
        }
        if (opts.get("time") != null) {
            record.put("time", opts.get("time"));
        }
        fire("onReport", buildMap("name", name, "data", record));
        // Long names become the tracker's short keys; a null key leaves the field out.
        for (Map.Entry<String, Object> entry : tracker.protocolParameter.entrySet()) {
            String key = entry.getKey().endsWith("=")
                    ? entry.getKey().substring(0, entry.getKey().length() - 1) : entry.getKey();
            if (record.containsKey(key)) {
                Object value = record.remove(key);
                if (entry.getValue() != null) {
                    record.put(String.valueOf(entry.getValue()), value);
                }
            }
        }
        tracker.queue.add(record);
        int max = ((Number) valueOrDefault(options.get("sendMaxLength"), 100)).intValue();
        while (tracker.queue.size() > max) {
            tracker.queue.removeFirst();
        }
        LogUtils2.d("NLog", name + " " + record);
    }

    private static void endSession(long end) {
        long start = sessionStart;
        sessionStart = 0;
        lastPause = 0;
        fire("onDestorySession", buildMap("time", start, "duration", end - start));
    }

    private static void fire(String event, Map<String, Object> map) {
        Object listener = options.get(event);
        if (listener instanceof EventListener) {
            ((EventListener) listener).onEvent(map);
        }
    }

    /**
     * Names ending in "=" go to opts without it, the other pairs to fields.
     */
    private static void split(Object[] params, Map<String, Object> opts, Map<String, Object> fields) {
        for (int i = 0; i + 1 < params.length; i += 2) {
            String key = String.valueOf(params[i]);
            if (key.endsWith("=")) {
                opts.put(key.substring(0, key.length() - 1), params[i + 1]);
            } else {
                fields.put(key, params[i + 1]);
            }
        }
    }
}
