/*
 * Builds and posts one app notification that summarizes download counts; tapping it opens the main
 * activity with the my-wenku action. The counters are static and change under the class lock
 * through the increment, decrement and reset methods, while buildContentText reads them without
 * that lock. Both build methods store the first context they receive and the NotificationManager
 * in static fields. The show methods build before posting, so those fields are filled by the time
 * notify runs. Every post uses the same id, so each call replaces the visible notification instead
 * of adding another.
 */
package com.baidu.student.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.AndroidVersionUtil;

public class NotificationHelper {

    /**
     * Only the first context passed to a build method is kept; later calls reuse it for the intent
     * and the builder.
     */
    public static Context mContext;

    public static NotificationManager mNotificationManager;

    public static Notification mNotification;

    public static PendingIntent contentIntent;

    /**
     * Fixed for the lifetime of the class, so all notifications posted here share one slot.
     */
    public static int notificationId;

    public static int downloadedCount;

    /**
     * Kept at zero or above by the clamp in decrementDownloading.
     */
    public static int downloadingCount;

    static {
        notificationId = NotificationHelper.class.getSimpleName().hashCode();
        downloadedCount = 0;
        downloadingCount = 0;
    }

    public static void incrementDownloaded() {
        synchronized (NotificationHelper.class) {
            downloadedCount++;
        }
    }

    public static void incrementDownloading() {
        synchronized (NotificationHelper.class) {
            downloadingCount++;
        }
    }

    public static void decrementDownloading() {
        synchronized (NotificationHelper.class) {
            downloadingCount--;
            // An unmatched decrement, for example from 0 to -1, is pulled back to 0, so the
            // content text never shows a negative count.
            if (downloadingCount <= 0) {
                downloadingCount = 0;
            }
        }
    }

    public static void resetDownloading() {
        synchronized (NotificationHelper.class) {
            downloadingCount = 0;
        }
    }

    public static void showNotification(Context context, String title) {
        Notification notification = buildNotification(context, title);
        // Posting under the shared id overwrites any notification already shown by this helper.
        mNotificationManager.notify(notificationId, notification);
    }

    public static void showDefaultNotification(Context context) {
        Notification notification = buildDefaultNotification(context);
        mNotificationManager.notify(notificationId, notification);
    }

    public static Notification buildNotification(Context context, String title) {
        if (mContext == null) {
            mContext = context;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent = new Intent(mContext, MainFragmentActivity.class);
            intent.setAction("com.action.wenku.mywenku");
            // FLAG_ONE_SHOT lets this tap intent be sent only once; request code 0 and the same
            // action are used on every build.
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder builder = new Notification.Builder(mContext);
        // Lollipop and later get the small notification icon tinted with the app color; older
        // versions use a different icon and no color.
        if (AndroidVersionUtil.isLollipopOrLater()) {
            builder.setAutoCancel(true).setSmallIcon(R.drawable.notification_small)
                    .setColor(WKApplication.instance().getResources().getColor(R.color.newgreen))
                    .setContentIntent(contentIntent).setContentText(buildContentText(context)).setContentTitle(title);
        } else {
            builder.setAutoCancel(true).setSmallIcon(R.drawable.minimize_icon)
                    .setContentIntent(contentIntent)
                    .setContentText(buildContentText(context)).setContentTitle(title);
       }
        // Channel assignment is handed to the base helper with the channel id "id_default".
        com.baidu.wenku.base.helper.NotificationHelper.applyChannel(builder, "id_default");
        // getNotification returns the built Notification, which is also kept in the static field.
        mNotification = builder.getNotification();
        return mNotification;
    }

    /**
     * Same steps as buildNotification, except that the title is always the app name instead of a
     * caller-supplied one.
     */
    public static Notification buildDefaultNotification(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Intent intent = new Intent(mContext, MainFragmentActivity.class);
            intent.setAction("com.action.wenku.mywenku");
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder builder = new Notification.Builder(mContext);
        if (AndroidVersionUtil.isLollipopOrLater()) {
            builder.setAutoCancel(true).setSmallIcon(R.drawable.notification_small)
                    .setColor(WKApplication.instance().getResources().getColor(R.color.newgreen))
                    .setContentIntent(contentIntent).setContentText(buildContentText(context))
                    .setContentTitle(context.getString(R.string.app_name));
        } else {
            builder.setAutoCancel(true).setSmallIcon(R.drawable.minimize_icon)
                    .setContentIntent(contentIntent)
                    .setContentText(buildContentText(context))
                    .setContentTitle(context.getString(R.string.app_name));
        }
        com.baidu.wenku.base.helper.NotificationHelper.applyChannel(builder, "id_default");
        mNotification = builder.getNotification();
        return mNotification;
    }

    /**
     * Example: with 2 downloading and 0 downloaded, the text is the downloading string formatted
     * with "2" plus the check-to-see suffix. With both counts at 0, it is the suspend string plus
     * that suffix.
     */
    public static String buildContentText(Context context) {
        StringBuilder contentBuilder = new StringBuilder();
        if (downloadingCount == 0 && downloadedCount == 0) {
            contentBuilder.append(context.getString(R.string.notify_suspend));
        }
        if (downloadingCount != 0) {
            contentBuilder.append(
                    String.format(context.getString(R.string.notify_downloading), downloadingCount + ""));
        }
        if (downloadedCount != 0) {
            contentBuilder.append(
                    String.format(context.getString(R.string.notify_downloaded), downloadedCount + ""));
        }
        contentBuilder.append(context.getString(R.string.notify_check_to_see));
        return contentBuilder.toString();
    }
}
