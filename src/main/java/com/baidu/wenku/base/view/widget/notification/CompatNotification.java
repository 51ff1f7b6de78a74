/*
 * Shows download progress and completion notifications through NotificationCompat builders, with
 * no channel setup of its own. showProgress keeps one builder and one built Notification in fields
 * across calls. The notification is built once and given a custom progress layout as its
 * contentView; after that, only that view is updated and the notification is reposted under id
 * 1003. showComplete cancels the last posted notification and posts a new auto-cancel notification
 * under the id passed as progress.
 */
package com.baidu.wenku.base.view.widget.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class CompatNotification extends NotificationBase<NotificationCompat.Builder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Both fields are filled on the first showProgress call and kept afterwards. Later calls still
     * change the builder, but the stored notification is what gets posted, so builder changes made
     * after the first build do not reach it.
     */
    public NotificationCompat.Builder builder;
    public Notification notification;

    public CompatNotification() {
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
    }

    public NotificationCompat.Builder createBuilder(NotificationInfo info) {
        InterceptResult invokeL;
        NotificationCompat.Builder builder;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, info)) != null) {
            return (NotificationCompat.Builder) invokeL.objValue;
        }
        if (info == null || mContext == null) {
            return null;
        }
        NotificationCompat.Builder createBuilder = new NotificationCompat.Builder(mContext, "");
        builder = createBuilder.setContentTitle(info.mTitle)
                .setContentText(info.mContent)
                .setSmallIcon(info.mIconRes)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis());
        return builder;
    }

    @Override
    public void showProgress(int progress, NotificationInfo info, PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        // Updates are skipped while ViewClickUtils.isWithinInterval(500) is true.
        if ((interceptable == null || interceptable.invokeILL(1048577, this, progress, info, pendingIntent) == null) && !ViewClickUtils.isWithinInterval(500)) {
            // Removes a previously posted completion notification. On the first call
            // notificationId is still 0, so cancel(0) runs.
            if (notificationId != 1003) {
                cancelNotification();
            }
            if (builder == null) {
                builder = createBuilder(info);
            }
            // This affects only the builder; once the notification exists, the posted progress
            // comes from the stored contentView below.
            builder.setProgress(100, progress, false);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            if (notification == null) {
                notification = builder.build();
                // The custom layout is assigned directly to the built notification once. Each
                // later call only writes new values into that same view.
                notification.contentView = new RemoteViews(mContext.getPackageName(),
                        R.layout.downloading_notification);
            }
            // For example, progress 75 puts the bar at 75 of 100 and the text at "75%".
            notification.contentView.setProgressBar(R.id.progress_bar, 100, progress, false);
            notification.contentView.setTextViewText(R.id.progress_text, progress + "%");
            notification.contentView.setTextViewText(R.id.download_title, info.mTitle);
            notification.contentView.setTextViewText(R.id.download_body, info.mContent);
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // Posting under 1003 replaces the earlier progress notification and sets
            // notificationId to 1003, so the next update skips the cancel above.
            notify(1003, notification);
        }
    }

    @Override
    public void showComplete(int progress, NotificationInfo info, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeILL(1048578, this, progress, info, pendingIntent) == null) {
            cancelNotification();
            builder = createBuilder(info);
            // createBuilder returns null without info or a context, and nothing is posted then.
            // The cancel above has still run.
            if (builder == null) {
                return;
            }
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            // As in the channel class, progress serves as the notification id and is recorded for
            // the next cancel.
            notify(progress, builder.build());
        }
    }
}
