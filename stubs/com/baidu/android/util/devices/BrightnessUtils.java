// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices;

import android.app.Activity;

public class BrightnessUtils {
    public static void setBrightness(Activity activity, int brightness) {
        DeviceUtils.setBrightness(activity, brightness);
    }
}
