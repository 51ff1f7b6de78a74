/*
 * Supplies the main project's AppNameProvider, the shared AppInfoHolder instance, which AppConfig
 * uses as its fallback.
 */
package com.baidu.common.config;

import com.baidu.wenku.appinfo.AppInfoHolder;

public class ConfigProvider {

    /**
     * 获取主项目提供的App信息
     *
     * @return 主项目的App信息提供者
     */
    public static AppNameProvider getConfig() {
        return AppInfoHolder.getInstance();
    }
}
