// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices.display;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return DeviceDensityUtils.dp2px(context, dp);
    }
}
