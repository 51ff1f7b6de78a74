/*
 * Holds process-wide debug switches in static fields, four of which setFlags sets together. It
 * also keeps an optional key-to-string map of property overrides. Override lookups return the
 * caller's default when the map is null or has no entry for the key. TmpHttpState decides whether
 * a temporary HTTP mode is on, using a flag and a timestamp stored in QuickConfig.
 */
package com.baidu.searchbox.config;

import java.util.HashMap;

/**
 * Debug标志位
 */

public class DebugFlags {

    public static boolean sLogEnabled = false;

    public static boolean sStatsEnabled = false;

    /**
     * 是否调试模式
     */
    public static boolean sDebug = false;

    public static boolean sSwitchEnabled = false;

    public static boolean sReservedFlag = false;
    public static boolean sSpareFlag = false;

    /**
     * 设置debug标志位
     */
    public static void setFlags(boolean logEnabled, boolean statsEnabled, boolean debug, boolean switchEnabled) {
        sLogEnabled = logEnabled;
        sStatsEnabled = statsEnabled;
        sDebug = debug;
        sSwitchEnabled = switchEnabled;
    }

    /**
     * property overrides looked up by key
     */
    public static HashMap<String, String> overrides;

    public static final String getOverride(String properKey, String defaultVal) {
        if (overrides == null) {
            return defaultVal;
        }
        String v = overrides.get(properKey);
        if (v != null) {
            return v;
        }
        return defaultVal;
    }

    public static final boolean getOverrideBoolean(String properKey, boolean defaultVal) {
        if (overrides == null) {
            return defaultVal;
        }
        String v = overrides.get(properKey);
        if (v != null) {
            // Any stored value other than a case-insensitive "true", such as "1" or "yes", gives
            // false rather than the default.
            return Boolean.parseBoolean(v);
        }
        return defaultVal;
    }

    /**
     * @return 返回是否为调试模式
     */
    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isSwitchEnabled() {
        return sSwitchEnabled;
    }

    public static class TmpHttpState {

        public static boolean isTmpHttpActive() {
            QuickConfig config = QuickConfig.getInstance();
            int enableTmpHttp = config.getInt("key_tmp_use_http", 0);
            if (enableTmpHttp == 0) {
                return false;
            }
            long lastEnableTmpHttpTs = config.getLong("key_last_tmp_http_ts", 0);
            long now = System.currentTimeMillis();
            // Six days in milliseconds is 518,400,000; the last factor is long, so the product is
            // a long.
            long durationTs = 6 * 24 * 60 * 60 * 1000L;
            // Math.abs also counts a stored time up to six days in the future; the default
            // timestamp 0 lies far outside the window, so the mode reads as inactive.
            if (Math.abs(now - lastEnableTmpHttpTs) < durationTs) {
                return true;
            }
            return false;
        }
    }
}
