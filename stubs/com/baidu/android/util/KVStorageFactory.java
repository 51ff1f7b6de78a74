// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class KVStorageFactory {
    public static SharedPreferences getSharedPreferences(String name) {
        return AppRuntime.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
