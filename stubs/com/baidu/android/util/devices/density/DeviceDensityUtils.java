// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices.density;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class DeviceDensityUtils {
    public static int dp2px(Context context, float dp) {
        return DeviceUtils.DeviceDensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getDisplayWidth(Context context) {
        Context c = context != null ? context : AppRuntime.getAppContext();
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isScreenPortrait() {
        Context c = AppRuntime.getAppContext();
        return c == null || c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
