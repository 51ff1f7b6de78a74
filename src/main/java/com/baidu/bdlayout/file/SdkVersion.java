/*
 * Reports whether the running Android API level is at least Ice Cream Sandwich or Jelly Bean MR2.
 */
package com.baidu.bdlayout.file;

import android.os.Build;

public class SdkVersion {
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
