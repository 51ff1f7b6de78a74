// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices;

import android.content.Context;

public class DeviceDensityUtils {
    public static class Screen {
        public static int dp2px(Context context, float dp) {
            return DeviceUtils.DeviceDensityUtils.dp2px(context, dp);
        }
    }
}
