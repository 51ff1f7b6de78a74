package com.baidu.wenku.uniformcomponent.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import component.toolkit.utils.App;

/**
 * 本地配置: 对 SharedPreferences 的封装. put/set/commit 同步写入并返回结果, apply 异步写入.
 * 主文件之外还有 Secondary 和 Fourth 两个文件, 各用一组方法读写.
 */
public class SharedPreferenceCache {
    private static final String PREFS_NAME = "wenku_preferences";
    private static final String PREFS_SECONDARY_NAME = "wenku_preferences_secondary";
    private static final String PREFS_FOURTH_NAME = "wenku_preferences_fourth";

    static volatile SharedPreferenceCache sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final SharedPreferences mSecondaryPrefs;
    private final SharedPreferences mFourthPrefs;

    private SharedPreferenceCache(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mSecondaryPrefs = mContext.getSharedPreferences(PREFS_SECONDARY_NAME, Context.MODE_PRIVATE);
        mFourthPrefs = mContext.getSharedPreferences(PREFS_FOURTH_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferenceCache.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferenceCache(context);
                }
            }
        }
        return sInstance;
    }

    /** 用 App 里保存的 Application */
    public static SharedPreferenceCache getInstance() {
        return getInstance(App.getInstance().app);
    }

    public static SharedPreferenceCache getDefaultInstance() {
        return getInstance();
    }

    public Context getContext() {
        return mContext;
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean setBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public boolean commitBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public void applyBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean putString(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean setString(String key, String value) {
        return putString(key, value);
    }

    public void applyString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean putInt(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean commit(String key, int value) {
        return putInt(key, value);
    }

    public boolean commitInt(String key, int value) {
        return putInt(key, value);
    }

    public void applyInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public boolean putLong(String key, long value) {
        return mPrefs.edit().putLong(key, value).commit();
    }

    public void applyLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public boolean putFloat(String key, float value) {
        return mPrefs.edit().putFloat(key, value).commit();
    }

    public boolean removeKey(String key) {
        return mPrefs.edit().remove(key).commit();
    }

    /** 对象以 JSON 文本保存 */
    public boolean putObject(String key, Object value) {
        return putString(key, value == null ? null : JSON.toJSONString(value));
    }

    /** 没有保存过或解析失败时返回 null */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mPrefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public String getSecondaryString(String key, String defValue) {
        return mSecondaryPrefs.getString(key, defValue);
    }

    public boolean commitSecondaryString(String key, String value) {
        return mSecondaryPrefs.edit().putString(key, value).commit();
    }

    public int getFourthInt(String key, int defValue) {
        return mFourthPrefs.getInt(key, defValue);
    }

    public boolean putFourthInt(String key, int value) {
        return mFourthPrefs.edit().putInt(key, value).commit();
    }

    public long getFourthLong(String key, long defValue) {
        return mFourthPrefs.getLong(key, defValue);
    }

    public boolean putFourthLong(String key, long value) {
        return mFourthPrefs.edit().putLong(key, value).commit();
    }
}
