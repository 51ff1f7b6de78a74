package com.baidu.wenku.audio.player.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.baidu.wenku.audio.player.bean.AudioTile;

import component.toolkit.utils.App;

/**
 * 播放通知栏：显示当前音频的标题和专辑
 */
public class NotificationHelper {
    public static final int notificationId = 0x1a0d10;
    public static final String CHANNEL_ID = "wenku_audio_play";

    public static Notification buildNotification(AudioTile audio) {
        if (audio == null) {
            return null;
        }
        Context context = App.getInstance().app;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "audio",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(audio.mTrackName)
                .setContentText(audio.mAlbumName)
                .setOngoing(MediaPlayManager.getInstance().isPlaying())
                .build();
    }

    /**
     * 刷新通知栏的播放状态
     */
    public static void updateNotification(AudioTile audio) {
        Notification notification = buildNotification(audio);
        if (notification != null) {
            getManager().notify(notificationId, notification);
        }
    }

    public static void cancelAll() {
        getManager().cancel(notificationId);
    }

    private static NotificationManager getManager() {
        return (NotificationManager) App.getInstance().app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
