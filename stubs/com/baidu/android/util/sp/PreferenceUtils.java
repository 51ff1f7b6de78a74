// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

/** The app's default shared preferences. */
public class PreferenceUtils {
    static SharedPreferences prefs() {
        Context c = AppRuntime.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
