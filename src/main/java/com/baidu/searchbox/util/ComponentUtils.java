/*
 * Declares an enum of Android component kinds and a debug flag equal to the global debug setting.
 */
package com.baidu.searchbox.util;

import com.baidu.searchbox.common.util.DebugConfig;

@Deprecated
public final class ComponentUtils {
    private static final boolean DEBUG = (DebugConfig.GLOBAL_DEBUG & true);

    public static enum ComponentType {
        ALL,
        ACTIVITY,
        SERVICE,
        RECEIVER,
        PROVIDER
    }
}
