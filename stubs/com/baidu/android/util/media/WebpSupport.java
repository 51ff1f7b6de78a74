// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.media;

public class WebpSupport {
    public static boolean isWebpSupported() {
        return WebpUtils.isWebpSupported();
    }
}
