// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

/** A named store; the empty name means the default preferences. */
public class SharedPrefsWrapper {
    private final SharedPreferences prefs;

    public SharedPrefsWrapper(String name) {
        this(TextUtils.isEmpty(name) ? PreferenceUtils.prefs()
                : AppRuntime.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPrefsWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }
}
