package com.baidu.searchbox.feed;

import android.content.SharedPreferences;

import com.baidu.android.util.KVStorageFactory;

/**
 * 信息流的本地配置，存于 "feed_preferences"
 */
public class FeedPreferences {

    private static final String PREFS_NAME = "feed_preferences";

    private static final class Holder {
        static final FeedPreferences INSTANCE = new FeedPreferences();
    }

    private final SharedPreferences mPrefs = KVStorageFactory.getSharedPreferences(PREFS_NAME);

    private FeedPreferences() {
    }

    public static FeedPreferences getInstance() {
        return Holder.INSTANCE;
    }

    private static SharedPreferences prefs() {
        return Holder.INSTANCE.mPrefs;
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long loadLong(String key, long def) {
        return getLong(key, def);
    }

    public static void saveLong(String key, long value) {
        putLong(key, value);
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
