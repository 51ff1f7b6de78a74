/*
 * Gives one shared preferences store, "app_quick_config", which is created lazily through a holder
 * class and takes its read methods from SharedPrefsWrapper.
 */
package com.baidu.searchbox.config;

import com.baidu.android.util.KVStorageFactory;
import com.baidu.android.util.sp.SharedPrefsWrapper;

/**
 * 读取快速配置
 */

public class QuickConfig extends SharedPrefsWrapper {

    /**
     * The JVM initialises this holder only on first access, so the store is created once.
     */
    private static final class QuickConfigHolder {
        public static final QuickConfig sInstance =  new QuickConfig();

        public static QuickConfig getInstance() {
            return sInstance;
        }
    }

    private QuickConfig() {
        super(KVStorageFactory.getSharedPreferences("app_quick_config"));
    }

    /**
     * 获取单例实例
     */
    public static QuickConfig getInstance() {
        return QuickConfigHolder.getInstance();
    }
}
