// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.devices;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class DeviceUtils {
    /** Sets the window brightness of the activity, 0..255. */
    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static class DeviceDensityUtils {
        public static float getDensity(Context context) {
            Context c = context != null ? context : AppRuntime.getAppContext();
            return c.getResources().getDisplayMetrics().density;
        }

        public static int dp2px(Context context, float dp) {
            return (int) (getDensity(context) * dp + 0.5f);
        }
    }

    public static class Screen {
        public static int dp2px(Context context, float dp) {
            return DeviceDensityUtils.dp2px(context, dp);
        }
    }

    public static class ScreenInfo {
        public static boolean isScreenPortrait() {
            Context c = AppRuntime.getAppContext();
            return c == null || c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    public static class OsVersionUtils {
        public static boolean hasKitKat() {
            return Build.VERSION.SDK_INT >= 19;
        }
    }

    public static class OsVersionInfo {
        public static boolean hasJellyBeanMR1() {
            return Build.VERSION.SDK_INT >= 17;
        }
    }
}
