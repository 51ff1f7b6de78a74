/*
 * Shows download progress and completion notifications on a notification channel. The constructor
 * registers channel "10001" at low importance, and createBuilder always builds on that channel.
 * showProgress reuses one builder across calls, rebuilds a custom progress view each time and
 * posts it as an ongoing notification under id 1003. showComplete cancels the last posted
 * notification and posts a fresh auto-cancel one under the id passed as progress. The
 * notificationId kept by NotificationBase ties these together, since cancelNotification removes
 * whatever id was posted last.
 */
package com.baidu.wenku.base.view.widget.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class ChannelNotification extends NotificationBase<Notification.Builder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set on the first showProgress call and reused by later ones. showComplete builds into a
     * local builder and leaves this field alone.
     */
    public Notification.Builder builder;

    public ChannelNotification() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Runs after super(), so mNotificationManager is already set when the channel is
        // registered. NotificationChannel and the channel-aware builder need Android O (API 26) or
        // later.
        createChannel();
    }

    public void createChannel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Registering an id that already exists does not add a second channel, so each new
            // instance can repeat this call.
            NotificationChannel channel = new NotificationChannel("10001", "\u4e0d\u6302\u79d1\u4e0b\u8f7d", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    public Notification.Builder createBuilder(NotificationInfo info) {
        InterceptResult invokeL;
        Notification.Builder builder;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, info)) != null) {
            return (Notification.Builder) invokeL.objValue;
        }
        // Returns null when info or the context is missing; showComplete checks for that before
        // using the builder.
        if (info == null || mContext == null) {
            return null;
        }
        Notification.Builder createBuilder = new Notification.Builder(mContext, "10001");
        builder = createBuilder.setContentTitle(info.mTitle)
                .setContentText(info.mContent)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(info.mIconRes)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        return builder;
    }

    @Override
    public void showProgress(int progress, NotificationInfo info, PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        // Updates are skipped while ViewClickUtils.isWithinInterval(500) is true.
        if ((interceptable == null || interceptable.invokeILL(1048577, this, progress, info, pendingIntent) == null) && !ViewClickUtils.isWithinInterval(500)) {
            // Clears a completion notification before progress is shown again. For example, after
            // showComplete(7, ...) notificationId is 7 and cancel(7) runs here. On the very first
            // call notificationId is still 0, so cancel(0) runs.
            if (notificationId != 1003) {
                cancelNotification();
            }
            if (builder == null) {
                builder = createBuilder(info);
            }
            // A new view is made on every update, so title and content always come from the
            // current info even though the builder is cached.
            RemoteViews remoteView = new RemoteViews(mContext.getPackageName(),
                    R.layout.downloading_notification);
            remoteView.setProgressBar(R.id.progress_bar, 100, progress, false);
            // For example, progress 42 sets the bar to 42 of 100 and the text to "42%".
            remoteView.setTextViewText(R.id.progress_text, progress + "%");
            remoteView.setTextViewText(R.id.download_title, info.mTitle);
            remoteView.setTextViewText(R.id.download_body, info.mContent);
            builder.setCustomContentView(remoteView);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            Notification notification = builder.build();
            // Marks the notification as ongoing so the user cannot clear it with the usual dismiss
            // gesture while the download is running.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // The fixed id makes each update replace the previous progress notification instead of
            // adding another.
            notify(1003, notification);
        }
    }

    @Override
    public void showComplete(int progress, NotificationInfo info, PendingIntent pendingIntent) {
        Notification.Builder builder;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048579, this, progress, info, pendingIntent) == null) {
            // Cancels the id posted last, normally the 1003 progress notification.
            cancelNotification();
            builder = createBuilder(info);
            if (pendingIntent != null && builder != null) {
                builder.setContentIntent(pendingIntent);
            }
            if (builder != null) {
                // The progress argument doubles as the notification id. notify also stores it, so
                // the next cancelNotification or showProgress removes this notification.
                notify(progress, builder.build());
            }
        }
    }
}
