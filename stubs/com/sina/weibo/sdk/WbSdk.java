// Stand-in for the Weibo SDK (com.sina.weibo.sdk): Weibo is not reachable, so sharing fails.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static void checkInit() {
        if (authInfo == null) {
            throw new RuntimeException("please init sdk before use it");
        }
    }

    /** Whether the Weibo client is installed on this device. */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
