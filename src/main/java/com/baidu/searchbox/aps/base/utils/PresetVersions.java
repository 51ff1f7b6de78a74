package com.baidu.searchbox.aps.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Host version that the preset plugins are tied to, and the threads the plugin centre runs on.
 */
public class PresetVersions {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Version code of the host package; 0 when it cannot be read.
     */
    public static int getHostVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            if (DebugUtils.isDebug()) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    public static Thread createThread(Runnable runnable, String name) {
        return new Thread(runnable, name);
    }

    /**
     * Runs the task on the main thread: at once when called there, else posted.
     */
    public static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}
