package com.baidu.wenku.pushservicecomponent.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;

/**
 * The system side of push: whether the app may post notifications, and the settings page where the
 * user turns them on.
 */
public class PushManager2 {

    public static boolean isNotificationEnabled(Context context) {
        return PermissionsChecker.getInstance().isNotificationEnabled(context);
    }

    /**
     * Opens the app's notification settings, or its details page before API 26. Started as a new
     * task, so an application context will do.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
