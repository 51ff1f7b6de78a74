// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.math;

public class MathUtils {
    public static String formatTime(long seconds, boolean showHour) {
        return TimeFormatUtils.formatTime(seconds, showHour);
    }
}
