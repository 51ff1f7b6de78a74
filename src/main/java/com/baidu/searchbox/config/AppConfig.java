package com.baidu.searchbox.config;

/**
 * 应用的调试配置
 */
public class AppConfig {

    /**
     * 是否调试模式，取 DebugFlags 设置的标志位
     */
    public static boolean isDebug() {
        return DebugFlags.sDebug;
    }
}
