package component.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 按文件名区分的 SharedPreferences. put* 异步写入, put*Res 同步写入并返回是否成功.
 */
public class SPUtils {

    private static final Map<String, SPUtils> sInstances = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = App.getInstance().app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        synchronized (sInstances) {
            SPUtils instance = sInstances.get(name);
            if (instance == null) {
                instance = new SPUtils(name);
                sInstances.put(name, instance);
            }
            return instance;
        }
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean putStringRes(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    /**
     * 没有时为 "".
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean putLongRes(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    /**
     * 没有时为 -1.
     */
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
