/*
 * Treats a path as valid only when it is non-null and non-empty.
 */
package com.baidu.wenku.findanswer.upload.util;

public class PathUtils {

    public static boolean isValidPath(final String path) {
        return path != null && path.length() > 0;
    }

}
