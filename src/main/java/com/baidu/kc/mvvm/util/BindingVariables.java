package com.baidu.kc.mvvm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the module's list headers.
 */
public class BindingVariables {

    /**
     * Day of a millisecond time as yyyy-MM-dd; empty for a time that is not set (0 or less).
     */
    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
