// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.sp;

public class DefaultSharedPrefs {
    public static boolean getBoolean(String key, boolean def) {
        return PreferenceUtils.getBoolean(key, def);
    }
}
