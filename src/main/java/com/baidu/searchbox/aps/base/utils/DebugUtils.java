package com.baidu.searchbox.aps.base.utils;

import com.baidu.searchbox.config.AppConfig;

/**
 * Debug switch of the plugin centre; follows the host's debug setting.
 */
public class DebugUtils {

    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
