/*
 * Logging hook that accepts a tag and message and discards both.
 */
package com.baidu.bdlayout.ui.widget.pulltorefresh.internal;

public class InternalLogger {
    // 空实现
    public static void log(String tag, String message) {
    }
}
