// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.io;

public class CloseUtils {
    public static void closeSafely(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
