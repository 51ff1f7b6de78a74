// Stand-in for the maker's device-id SDK close helpers (com.baidu.helios.common.base.utils):
// closes quietly, null allowed.
package com.baidu.helios.common.base.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

public class IoUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with a stream that fails to close
            }
        }
    }

    public static void closeZip(ZipFile zipFile) {
        close(zipFile);
    }
}
