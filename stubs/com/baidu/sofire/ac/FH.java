// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
// The device token (zid) is unavailable: every query answers null.
package com.baidu.sofire.ac;

import android.content.Context;

public class FH {
    public static void init(Context context, String appId, String appKey, int... pluginIds) {
    }

    public static void setAgreePolicy(Context context, boolean agreed) {
    }

    public static void setDid(Context context, String did) {
    }

    public static String gz(Context context) {
        return null;
    }

    public static String gzfi(Context context, String uid, int index, String extra) {
        return null;
    }
}
