package com.baidu.searchbox.unitedscheme.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.SchemeConfig;

/**
 * Tells united schemes (of this app's scheme head) from other commands.
 */
public class UnitedSchemeUtils {

    public static boolean isUnitedScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith(SchemeConfig.getSchemeHead() + "://");
    }

    /**
     * The action of a scheme: its last dispatch path, e.g. "app://v1/easybrowse/invokeVideoLandingPage"
     * gives "invokeVideoLandingPage".
     */
    public static String getAction(Uri uri) {
        String[] paths = SchemeUtils.splitPaths(uri);
        if (paths == null || paths.length == 0) {
            return null;
        }
        return paths[paths.length - 1];
    }
}
