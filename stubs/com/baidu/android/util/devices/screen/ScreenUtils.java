// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices.screen;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class ScreenUtils {
    private static Context ctx(Context context) {
        return context != null ? context : AppRuntime.getAppContext();
    }

    public static int dp2px(Context context, float dp) {
        return DeviceUtils.DeviceDensityUtils.dp2px(ctx(context), dp);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return DeviceUtils.DeviceDensityUtils.getDensity(ctx(context)) * dp;
    }

    public static int getDisplayWidth(Context context) {
        return ctx(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return ctx(context).getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = ctx(null).getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
