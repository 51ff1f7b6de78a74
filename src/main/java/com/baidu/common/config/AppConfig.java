/*
 * Process-wide holder for the app name, created lazily with double-checked locking. A name set
 * through setAppName takes priority, and otherwise getAppName falls back to the main project's
 * provider obtained from ConfigProvider.
 */
package com.baidu.common.config;

import android.text.TextUtils;

public class AppConfig {

    public String mAppName;
    public static AppConfig instance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 设置App名称
     *
     * @param appName App名称
     */
    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    /**
     * 获取App名称
     *
     * @return App名称
     */
    public String getAppName() {
        // Both null and empty values fall through to the provider.
        if (!TextUtils.isEmpty(mAppName)) {
            return mAppName;
        }
        return ConfigProvider.getConfig().getAppName();
    }


}
