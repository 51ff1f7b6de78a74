// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class NetWorkUtils {
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppRuntime.getAppContext());
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean hasActiveNetwork() {
        return activeInfo(AppRuntime.getAppContext()) != null;
    }

    public static boolean isWifiNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "2g", "3g", "4g", "5g", or "no" without a network. */
    public static String getNetworkClass() {
        NetworkInfo info = activeInfo(AppRuntime.getAppContext());
        if (info == null || !info.isConnected()) {
            return "no";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11:
                return "2g";
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15:
                return "3g";
            case 13:
                return "4g";
            case 20:
                return "5g";
            default:
                return "unknown";
        }
    }
}
