// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.media;

import android.os.Build;

public class WebpUtils {
    public static boolean isWebpSupported() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
