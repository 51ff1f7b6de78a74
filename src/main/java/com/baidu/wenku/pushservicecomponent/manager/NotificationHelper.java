/*
 * Turns a push message into a system notification, either as plain or multi-line text or as a
 * large picture. showNotification is the entry point: big-style pushes first load the picture
 * asynchronously and fall back to text when loading fails. Both paths build a
 * Notification.Builder, attach click and delete broadcast intents carrying the push ids, report
 * the arrival to the push service, then post through postNotification. Posting and cancelling
 * share one lazily cached NotificationManager, and every notification is keyed by the push model's
 * id.
 */
package com.baidu.wenku.pushservicecomponent.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.baidu.wenku.pushservicecomponent.R;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.uniformcomponent.utils.AndroidVersionUtil;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {


    public static void showPictureNotification(final Context context, final PushModel pushModel, Bitmap bitmap) {
        buildPictureNotification(context, pushModel, bitmap);
    }


    /**
     * Lets a big-style push that could not get its picture still appear, as a text notification
     * built from the same model.
     */
    public static void showFallbackNotification(final Context context, final PushModel pushModel) {
        showTextNotification(context, pushModel);
    }

    public static void showNotification(final Context context, final PushModel pushModel) {
        // A null model or context posts nothing; the picture and text paths rely on both being
        // present.
        if (pushModel == null || context == null) {
            return;
        }

        if (!pushModel.isBigStyle()) {
            showTextNotification(context, pushModel);
        } else {
            // The load is asynchronous, so nothing is posted until one of the callbacks runs; the
            // final context and model are captured for that later call.
            ServiceLocator.getInstance().getImageLoadService().loadUrlImage(pushModel.action.picUrl, new ResultCallback() {

                @Override
                public void onSuccess(int statusCode, Object response) {
                    if (null != response && response instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) response;
                        // Only oversized images are passed to ImageSaver.scaleBitmap with the
                        // 512x256 bounds; for example 1024x200 exceeds the width and is scaled,
                        // while 400x200 is used as loaded.
                        if (bitmap.getWidth() > 512 || bitmap.getHeight() > 256) {
                            bitmap = ImageSaver.scaleBitmap((Bitmap) response, 512, 256);
                        }
                        // Marks the model as carrying media before posting, so postNotification
                        // reads is_media as 1 for picture notifications.
                        pushModel.isMedia = 1;
                        showPictureNotification(context, pushModel, bitmap);
                    } else {
                        // A successful call whose response is null or not a Bitmap is handled like
                        // a load error.
                        showFallbackNotification(context, pushModel);
                    }
                }

                @Override
                public void onError(int statusCode, Object error) {
                    showFallbackNotification(context, pushModel);
                }
            });

        }
    }



    /**
     * Builds the big-picture notification, wires the click and delete broadcasts, reports arrival,
     * then posts it; a null model returns before any of this.
     */
    public static void buildPictureNotification(final Context context, final PushModel pushModel, Bitmap bitmap) {
        if (pushModel == null) {
            return;
        }

        Notification.Builder builder = createBigPictureBuilder(context, pushModel.title, pushModel.content, bitmap,
                pushModel.isCanUseSound, pushModel.sound);
        Intent intent = new Intent();
        intent.putExtra("push_extra_id", pushModel.id);
        intent.putExtra("push_check_id", pushModel.msg_id);
        intent.setAction("wk_push_content_action");
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, and each
        // intent takes its request code from PushManager4.
        PendingIntent pi = PendingIntent.getBroadcast(context, PushManager4.getInstance().nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        //删除回调
        Intent intentDelete = new Intent();
        intentDelete.putExtra("push_extra_id", pushModel.id);
        intentDelete.putExtra("push_check_id", pushModel.msg_id);
        intentDelete.setAction("wk_push_delete_action");
        // Restricting the broadcast to this app's package means only this app's receiver gets the
        // click or delete action.
        intentDelete.setPackage(context.getPackageName());
        PendingIntent piDelete = PendingIntent.getBroadcast(context, PushManager4.getInstance().nextRequestCode(), intentDelete, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(piDelete);
        // Arrival is reported before posting, so it is recorded even if posting throws and
        // postNotification swallows the exception.
        ServiceLocator.getInstance().getPushService().onPushArrived(pushModel);

        postNotification(context, builder.getNotification(), pushModel);
    }

    /**
     * Creates the text builder: auto-cancel, title, high priority on API 16 and later, the
     * "id_push" channel, then the body; the sound argument is not read.
     */
    public static Notification.Builder createBuilder(Context context, String title, String text, boolean isPlaySound, String sound) {
        Notification.Builder builder = new Notification.Builder(context);
        // Lollipop and later get the small notification icon plus the tint color; older versions
        // use the app icon without a color.
        if (AndroidVersionUtil.isLollipopOrLater()) {
            if (isPlaySound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification_small)
                    .setColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.newgreen))
                    .setContentTitle(title);

        } else {
            if (isPlaySound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(title);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        com.baidu.wenku.base.helper.NotificationHelper.applyChannel(builder, "id_push");
        // A null text leaves the notification with a title only.
        if (text == null) {
            return builder;
        }

        // For example "a\nb" yields two lines and gets an inbox style, while "\n" splits to an
        // empty array and the method returns without any body text.
        String[] content = text.split("\n");
        if (content.length <= 0)
            return builder;
        // Multi-line text is shown line by line in an inbox style; a single line, or any text
        // before API 16, goes in as plain content text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && content.length > 1) {
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            for (String val : content) {
                inboxStyle.addLine(val);
            }
            builder.setStyle(inboxStyle);
        } else {
            builder.setContentText(text);
        }
        return builder;
    }

    /**
     * Same base setup as createBuilder, but the body is a big picture with the text as its
     * summary; no channel is applied here.
     */
    public static Notification.Builder createBigPictureBuilder(Context context, String title, String text, Bitmap bitmap, boolean isPlaySound, String sound) {
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isPlaySound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification_small)
                    .setColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.newgreen))
                    .setContentTitle(title);
        } else {
            if (isPlaySound) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }
            builder.setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(title);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }

        // With neither text nor picture there is nothing to show beyond the title.
        if (text == null && bitmap == null) {
            return builder;
        }

        // The picture style needs API 16 and a bitmap; otherwise only the text is set, and that
        // text may be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {
            Notification.BigPictureStyle pictureStyle = new Notification.BigPictureStyle();
            pictureStyle.setBigContentTitle(title).setSummaryText(text)
                    .bigLargeIcon(BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService().getAppContext().getResources(), R.drawable.icon))
                    .bigPicture(bitmap);

            builder.setStyle(pictureStyle);
            // Content text is also set so the collapsed notification shows the message while the
            // picture shows only when expanded.
            builder.setContentText(text);
        } else {
            builder.setContentText(text);
        }
        return builder;
    }

    /**
     * Created on first use by postNotification or cancelNotificationById and then shared by both.
     */
    public static NotificationManager mNotificationManager;


    /**
     * Collects the model's fields into a JSON object, then posts under model.id; any exception,
     * including one from a null model, is caught by the outer handler and nothing is posted.
     */
    public static void postNotification(final Context context, final Notification notification, final PushModel model) {
        if (mNotificationManager == null) {
            mNotificationManager = getNotificationManager(context);
        }
        try {
            JSONObject extra = new JSONObject();
            try {
                extra.put("msgid", model.msg_id);
                extra.put("title", model.title);
                extra.put("content", model.content);
                extra.put("is_media", model.isMedia);
                // Action fields are only added when the push carries an action.
                if (model.action != null) {
                    extra.put("imgurl", model.action.picUrl);
                    extra.put("action_type", model.action.type);
                    extra.put("route_message", model.action.routerMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posting with an id already on screen replaces that notification rather than adding a
            // second one.
            mNotificationManager.notify(model.id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text counterpart of buildPictureNotification, with the same intents, arrival report and
     * posting order, but with the body built by createBuilder.
     */
    public static void showTextNotification(final Context context, final PushModel pushModel) {
        if (pushModel == null) {
            return;
        }

        Notification.Builder builder = createBuilder(context, pushModel.title, pushModel.content,
                pushModel.isCanUseSound, pushModel.sound);
        Intent intent = new Intent();
        intent.putExtra("push_extra_id", pushModel.id);
        intent.putExtra("push_check_id", pushModel.msg_id);
        intent.setAction("wk_push_content_action");
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, PushManager4.getInstance().nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);


        //删除回调
        Intent intentDelete = new Intent();
        intentDelete.putExtra("push_extra_id", pushModel.id);
        intentDelete.putExtra("push_check_id", pushModel.msg_id);
        intentDelete.setAction("wk_push_delete_action");
        intentDelete.setPackage(context.getPackageName());
        PendingIntent piDelete = PendingIntent.getBroadcast(context, PushManager4.getInstance().nextRequestCode(), intentDelete, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(piDelete);

        ServiceLocator.getInstance().getPushService().onPushArrived(pushModel);
        postNotification(context, builder.getNotification(), pushModel);

    }


    public static void cancelNotification(final Context context, final PushModel pushModel) {
        if (pushModel == null) {
            return;
        }
        // Relies on the notification having been posted under pushModel.id.
        cancelNotificationById(context, pushModel.id);
    }

    public static void cancelNotificationById(Context context, int id) {
        if (mNotificationManager == null) {
            mNotificationManager = getNotificationManager(context);
        }
        mNotificationManager.cancel(id);
    }

    /**
     * Returns the system notification service for the given context; callers cache the result in
     * mNotificationManager.
     */
    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
