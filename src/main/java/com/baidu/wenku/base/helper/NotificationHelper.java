/*
 * Creates the app's three notification channels on Android O and later and attaches a channel id
 * to notification builders. applyChannel calls ensureChannels, which creates the default, download
 * and push channels once per process, guarded by the static isInit flag. Each creator obtains the
 * NotificationManager through getNotificationManager, which caches it in a static field on first
 * use. Channel setup needs the app service from ServiceLocator, so nothing is created before that
 * service exists.
 */
package com.baidu.wenku.base.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.AndroidVersionUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 通知Notification辅助类
 **/
public class NotificationHelper {
    public static Interceptable $ic = null;
    public static NotificationManager mNotificationManager;
    /**
     * Set only after all three channels were created; below Android O it stays false, so the
     * version check simply repeats on each call.
     */
    public static boolean isInit;
    public transient FieldHolder $fh;

    public static void ensureChannels() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65536, null) != null) {
            return;
        }
        // Without the app service there is no context for the NotificationManager, so setup is
        // skipped and retried on the next call, since isInit is unchanged.
        if (ServiceLocator.getInstance().getAppService() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInit) {
            createDefaultChannel();
            createDownloadChannel();
            createPushChannel();
            isInit = true;
        }
    }

    public static NotificationManager getNotificationManager() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (NotificationManager) invokeV.objValue;
        }
        if (mNotificationManager == null) {
            // "notification" is the value of Context.NOTIFICATION_SERVICE; the manager is cached
            // so later channel creation reuses it.
            mNotificationManager = (NotificationManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService("notification");
        }
        return mNotificationManager;
    }

    public static void createDefaultChannel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, null) == null) {
            // The app cannot change a channel's importance or alert behaviour
            // after it is created, so edits here reach only fresh installs or a new channel ID.
            NotificationChannel notificationChannel = new NotificationChannel("id_default", "默认", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            // A pattern holding only a zero delay, together with disabled vibration, leaves the
            // channel without any vibration.
            notificationChannel.setVibrationPattern(new long[]{0});
            // Public visibility lets the full notification content show on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    public static void createDownloadChannel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, null) == null) {
            // Same settings as the default channel but under its own id, so download-progress
            // notifications can be controlled separately in system settings.
            NotificationChannel notificationChannel = new NotificationChannel("id_download", "下载进度", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    public static void createPushChannel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, null) == null) {
            // IMPORTANCE_LOW makes push notifications appear without sound, unlike
            // the default and download channels.
            NotificationChannel notificationChannel = new NotificationChannel("id_push", "推送", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    public static void applyChannel(Notification.Builder builder, String channelId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65541, null, builder, channelId) == null) {
            // Channels are ensured first so that the id set below names an existing channel;
            // before Android O only that check runs and the builder is left unchanged.
            ensureChannels();
            if (AndroidVersionUtil.isOreoOrLater()) {
                builder.setChannelId(channelId);
            }
        }
    }
}
