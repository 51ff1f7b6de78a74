// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.math;

import java.util.Locale;

public class TimeFormatUtils {
    /** Seconds as "mm:ss", or "hh:mm:ss" when showHour is set or the time passes an hour. */
    public static String formatTime(long seconds, boolean showHour) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (showHour || h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
