package com.baidu.searchbox.common.util;

import com.baidu.searchbox.AppConfig;

/**
 * Debug switch of the common components; follows the app's global one.
 */
public class DebugConfig {
    public static final boolean GLOBAL_DEBUG = AppConfig.GLOBAL_DEBUG;
}
