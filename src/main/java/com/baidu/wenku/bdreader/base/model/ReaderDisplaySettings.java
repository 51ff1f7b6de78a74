/*
 * Reads the night-mode flag and brightness percentage from shared preferences once, at
 * construction, defaulting to false and 100; later changes are not picked up.
 */
package com.baidu.wenku.bdreader.base.model;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

/**
 * 阅读器的显示设置
 */

public class ReaderDisplaySettings {

    public int percent;
    public boolean isNightMode;

    public ReaderDisplaySettings(Context context) {
        isNightMode = SharedPreferenceCache.getInstance(context).getBoolean("night_mod", false);
        percent = SharedPreferenceCache.getInstance(context).getInt("brightness_percent", 100);
    }

}
