/*
 * Wraps two system queries. The status bar height is delegated to StatusBarUtil. Whether this app
 * is in the background is read from ActivityManager's list of running processes.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;

import java.util.List;

public class SystemUtil {

    /**
     * 获取StatusBar高度
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /**
     * 判断app是否在后台运行
     *
     * @return true表示app处于后台，否则处于前台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Each listed process is logged. The first one whose name equals the package name decides
        // the result, and any importance other than IMPORTANCE_FOREGROUND counts as background.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            LogUtils2.d("SystemUtil", "isBackground:" + appProcess.processName + ":state:" + appProcess.importance);
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // When no listed process matches the package name, the app is reported as not in the
        // background.
        return false;
    }
}
