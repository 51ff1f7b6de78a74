/*
 * Builds the notification used for the heart-beat channel, first creating that low-importance
 * channel on Android 8.0 and later if it does not exist yet.
 */
package com.baidu.wenku.base.net.pcimport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.baidu.wenku.datatransferservicecomponent.R;

public class HeartBeatNotifier {

    public NotificationManager mNotificationManager;
    public Context mContext;

    public HeartBeatNotifier(Context ctx) {
        this.mContext = ctx;
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification createNotification() {
        if (shouldCreateChannel()) {
            createChannel();
        }
        // The channel id must match the one created below. NotificationCompat ignores it on
        // versions before 8.0. The notification has an empty title and alerts only once.
        return new NotificationCompat.Builder(mContext, "HEART_BEAT_NOTIFY")
                .setSmallIcon(R.drawable.notification_small)
                .setContentTitle("")
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
    }

    private boolean channelExists() {
        return mNotificationManager.getNotificationChannel("HEART_BEAT_NOTIFY") != null;
    }

    /**
     * getNotificationChannel exists only from API 26, and the short-circuiting && keeps
     * channelExists from running on older devices.
     */
    private boolean shouldCreateChannel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelExists();
    }


    private void createChannel() {
        // IMPORTANCE_LOW posts without sound. The name is what users see in the system
        // notification settings.
        NotificationChannel channel = new NotificationChannel("HEART_BEAT_NOTIFY", "电脑导入", NotificationManager.IMPORTANCE_LOW);
        mNotificationManager.createNotificationChannel(channel);
    }

}
