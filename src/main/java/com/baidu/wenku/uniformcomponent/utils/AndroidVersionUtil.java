/*
 * Reports whether the running device's API level is at least Oreo (26) or at least Lollipop (21).
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.os.Build;

public class AndroidVersionUtil {
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
