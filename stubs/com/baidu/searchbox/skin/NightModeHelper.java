// Stand-in for the maker's skin library (com.baidu.searchbox.skin): day mode; subscribers are kept
// by key. The host app has no night-mode switch, so nothing changes the state.
package com.baidu.searchbox.skin;

import com.baidu.searchbox.skin.callback.NightModeChangeListener;

import java.util.Map;
import java.util.WeakHashMap;

public class NightModeHelper {
    private static final Map<Object, NightModeChangeListener> LISTENERS = new WeakHashMap<>();

    public static boolean getNightModeSwitcherState() {
        return false;
    }

    public static void subscribeNightModeChangedEvent(Object key, NightModeChangeListener listener) {
        if (key == null || listener == null) {
            return;
        }
        synchronized (LISTENERS) {
            LISTENERS.put(key, listener);
        }
    }

    public static void subscribeNightModeChangeEvent(Object key, NightModeChangeListener listener) {
        subscribeNightModeChangedEvent(key, listener);
    }

    public static void unsubscribeNightModeChangedEvent(Object key) {
        synchronized (LISTENERS) {
            LISTENERS.remove(key);
        }
    }
}
