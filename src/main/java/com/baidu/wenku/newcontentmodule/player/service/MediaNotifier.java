/*
 * Builds and posts the foreground player notification for the current track of a MediaService,
 * with pause, next and stop buttons and cover art. showNotification gets fresh RemoteViews through
 * getNotification, which reuses one Notification object, then puts the service in the foreground
 * and posts it. When the cached cover does not match the current track, buildRemoteViews starts an
 * asynchronous load whose callback stores the bitmap and calls showNotification again. Text
 * colours come from inflating the system's default notification layout and testing whether its
 * text is close to black.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.baidu.wenku.base.helper.NotificationHelper;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.utils.BitmapLoader;
import com.baidu.wenku.uniformcomponent.utils.AndroidVersionUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.LinkedList;

/**
 * Control的UI以及表现形式。
 */

public class MediaNotifier {

    /**
     * Caches the last loaded cover bitmap with the URL it came from, so a cover is reused only
     * while that URL still matches the current track.
     */
    class ArtworkHolder {
        public Bitmap bitmap;
        public String coverUrl;

        public ArtworkHolder(Bitmap bitmap, String cover) {
            this.bitmap = bitmap;
            this.coverUrl = cover;
        }
    }

    public MediaService service;
    /**
     * Fixed id shared by startForeground, notify and cancel, so each show replaces the same
     * notification.
     */
    public int notificationId = 13666;
    public NotificationManager mNotificationManager;
    public Notification mNotification;
    public RemoteViews remoteViews;
    /**
     * Read only when a Notification is first built; 0 means take the current time at that point.
     */
    public long whenTime = 0;
    public ArtworkHolder artwork = new ArtworkHolder(null, null);

    public static MediaNotifier sInstance;

    /**
     * Double-checked lazy singleton: only the service passed on the first call is stored, and
     * later arguments are ignored.
     */
    public static MediaNotifier getInstance(MediaService service) {
        if (sInstance == null) {
            synchronized (MediaNotifier.class) {
                if (sInstance == null) {
                    sInstance = new MediaNotifier(service);
                }
            }
        }
        return sInstance;
    }

    private MediaNotifier(MediaService service) {
        this.service = service;
        this.mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification() {
        mNotificationManager.cancel(notificationId);
        whenTime = 0;
    }

    public void showNotification() {
        try {
            Notification notification = getNotification();
            // getNotification has just refreshed the remoteViews field; if the cached cover bitmap
            // was recycled meanwhile, its image is swapped for the placeholder before posting.
            if (artwork.bitmap != null && artwork.bitmap.isRecycled() && remoteViews != null) {
                remoteViews.setImageViewBitmap(R.id.nc_image, null);
                remoteViews.setImageViewResource(R.id.nc_image, R.drawable.nc_place_holder_album);
            }
            // startForeground posts the notification and keeps the service in the foreground;
            // notify then posts the same notification under the same id again.
            service.startForeground(notificationId, notification);
            mNotificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            // Any failure while building or posting is printed and dropped; the caller is not
            // told.
            e.printStackTrace();
        }

    }

    private Notification getNotification() {
        RemoteViews remoteViews = buildRemoteViews();
        // The Notification is built once and reused; later calls only replace its content view
        // with the freshly built views.
        if (mNotification == null) {
            mNotification = buildNotification(remoteViews);
        } else {
            mNotification.contentView = remoteViews;
        }
        return mNotification;
    }

    private Notification buildNotification(RemoteViews remoteViews) {
        if (whenTime == 0) {
            whenTime = System.currentTimeMillis();
        }
        // From Oreo on, the platform builder is used with a channel applied; earlier versions use
        // NotificationCompat and, from API 17, hide the time and ask for maximum priority.
        if (AndroidVersionUtil.isOreoOrLater()) {
            Notification.Builder builder = new Notification.Builder(service)
                    .setCustomContentView(remoteViews)
                    .setSmallIcon(R.drawable.nc_ic_du_refresh)
                    .setContentIntent(createContentIntent())
                    .setWhen(whenTime);
            NotificationHelper.applyChannel(builder, "id_default");

            return builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.nc_ic_du_refresh)
                    .setContentIntent(createContentIntent())
                    .setWhen(whenTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setShowWhen(false);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
            return builder.build();
        }


    }

    private PendingIntent createContentIntent() {
        Intent intent = new Intent();
        // Tapping the notification opens the app's main activity, whose class name comes from the
        // app service; NEW_TASK is needed because the context is a service.
        intent.setComponent(new ComponentName(service.getPackageName(), ServiceLocator.getInstance().getAppService().getMainActivityName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createBroadcastIntent(Context context, String action, int flag) {
        // The three button intents share request code 0 but differ by action, so the system keeps
        // them apart; the FLAG extra (1, 2 or 3) plays no part in that matching.
        Intent deleteIntent = new Intent(action);
        deleteIntent.putExtra("FLAG", flag);
        return PendingIntent.getBroadcast(context,
                0, deleteIntent, 0);
    }

    /**
     * Returns null in every case; the bitmap arrives later at the Glide target, which writes
     * artwork and re-posts the notification. Nothing is loaded when cover is null.
     */
    public Bitmap getArtworkOnline(final String cover) {
        Uri artworkUri = null;
        try {
            artworkUri = cover != null ? Uri.parse(cover) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (artworkUri != null) {

            BitmapLoader.loadBitmapIntoDefaultSize(service, cover,
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            MusicTrack currentTrack = service.getCurrentTrack();
                            if (currentTrack == null) {
                                return;
                            }
                            if (bitmap != null) {
                                // The track may have changed while loading, so the bitmap is
                                // cached only when cover still equals the current track's URL; the
                                // notification is re-shown either way.
                                if (cover.equals(currentTrack.mCoverUrl)) {
                                    artwork.coverUrl = cover;
                                    artwork.bitmap = bitmap;
                                }
                                showNotification();
                            } else {
                                // With no bitmap, the placeholder drawable is decoded and cached
                                // under this URL, so later builds stop requesting it, but nothing
                                // is re-shown here.
                                if (cover.equals(currentTrack.mCoverUrl)) {
                                    artwork.coverUrl = cover;
                                    artwork.bitmap = BitmapFactory.decodeResource(service.getResources(),
                                            R.drawable.nc_place_holder_album);
                                }

                            }
                        }
                    });
        }
        return null;
    }

    /**
     * Returns null when there is no current track. The views are created afresh on every call,
     * since RemoteViews keeps every action set on it, so reused views would grow with each update.
     */
    public RemoteViews buildRemoteViews() {

        final MusicTrack currentTrack = service.getCurrentTrack();
        if (currentTrack == null) {
            return null;
        }
        boolean isPlaying = service.isPlaying();
        boolean isDarkBg = hasDarkBackground(service);
        remoteViews = new RemoteViews(service.getPackageName(), R.layout.nc_notification_play);
        remoteViews.setOnClickPendingIntent(R.id.nc_iv_pause, createBroadcastIntent(service, MediaService.ACTION_TOGGLE_PAUSE, 1));
        remoteViews.setOnClickPendingIntent(R.id.nc_iv_next, createBroadcastIntent(service, MediaService.ACTION_NEXT, 2));
        remoteViews.setOnClickPendingIntent(R.id.nc_iv_stop, createBroadcastIntent(service, MediaService.ACTION_STOP, 3));
        // Light text on a dark background, dark greys otherwise: title white or 0xFF333333,
        // subtitle 0xFFCCCCCC or 0xFF666666.
        remoteViews.setInt(R.id.nc_title, "setTextColor", isDarkBg ? Color.WHITE : 0xFF333333);
        remoteViews.setInt(R.id.nc_text, "setTextColor", isDarkBg ? 0xFFCCCCCC : 0xFF666666);
        // The subtitle shows the album title, falling back to the track title when that is null or
        // empty.
        String text = currentTrack.albumTitle;
        if (TextUtils.isEmpty(text)) {
            text = currentTrack.mTitle;
        }
        remoteViews.setTextViewText(R.id.nc_title, currentTrack.mTitle);
        remoteViews.setTextViewText(R.id.nc_text, text);
        remoteViews.setImageViewResource(R.id.nc_iv_pause, isPlaying ? R.drawable.nc_player_play : R.drawable.nc_player_pause);
        // The placeholder is set first; a later setImageViewBitmap on the same view overrides it
        // when a matching, unrecycled cover is cached.
        remoteViews.setImageViewResource(R.id.nc_image, R.drawable.nc_place_holder_album);
        // A cached bitmap is reused only when its URL is non-empty and equals the current cover
        // URL; otherwise a load starts. A matching but recycled bitmap keeps the placeholder
        // without reloading.
        if (artwork.bitmap != null && !TextUtils.isEmpty(artwork.coverUrl) && artwork.coverUrl.equals(currentTrack.mCoverUrl)) {
            if (!artwork.bitmap.isRecycled()) {
                remoteViews.setImageViewBitmap(R.id.nc_image, artwork.bitmap);
            }
        } else {
            getArtworkOnline(currentTrack.mCoverUrl);
        }


        return remoteViews;
    }


    /**
     * Tests whether the system's default text colour is far from black; if the default
     * notification has no content view, a light background is assumed.
     */
    public static boolean hasDarkBackground(Context context) {
        Notification defaultNotification = new NotificationCompat.Builder(context).build();
        if (defaultNotification.contentView == null) {
            return false;
        }
        int notificationTextColor = getNotificationTextColor(context);
        return !isColorSimilar(Color.BLACK, notificationTextColor);
    }

    /**
     * Compares opaque RGB by Euclidean distance below 180, with alpha forced to ff; e.g. black
     * against 0x666666 gives sqrt(3 x 102²) ≈ 176.7, similar, while black against white gives
     * about 441.7, not similar.
     */
    public static boolean isColorSimilar(int color1, int otherColor) {
        int similarThreshold = 180;
        color1 = 0xff000000 | color1;
        otherColor = otherColor | 0xff000000;
        int diffRed = Color.red(color1) - Color.red(otherColor);
        int diffGreen = Color.green(color1) - Color.green(otherColor);
        int diffBlue = Color.blue(color1) - Color.blue(otherColor);
        return Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue)
                < similarThreshold;
    }

    /**
     * Inflates the layout of a default notification's content view; if it holds a TextView with id
     * nc_title, that colour is returned, otherwise a search of the whole tree decides.
     */
    public static int getNotificationTextColor(Context context) {
        Notification notification;
        if (AndroidVersionUtil.isOreoOrLater()) {
            Notification.Builder builder = new Notification.Builder(context);
            NotificationHelper.applyChannel(builder, "id_default");
            notification = builder.build();
        } else {
            notification = new NotificationCompat.Builder(context).build();
        }
        RemoteViews remoteViews = notification.contentView;
        int contentView = remoteViews.getLayoutId();
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(contentView, null, false);
        int textColor = 0;
        if (group.findViewById(R.id.nc_title) != null && group.findViewById(R.id.nc_title) instanceof TextView) {
            textColor = ((TextView) group.findViewById(R.id.nc_title)).getCurrentTextColor();

            return textColor;
        }

        return findTextColor(group);

    }

    /**
     * Breadth-first walk: child groups are queued at the tail and the head is removed once
     * scanned. The last TextView reached wins, except that colour -1 (opaque white) is skipped;
     * with no such TextView the result is 0.
     */
    public static int findTextColor(ViewGroup group) {
        int color = 0;
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();

        viewGroups.add(group);

        while (viewGroups.size() > 0) {
            ViewGroup viewGroup = viewGroups.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewGroups.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewGroups.remove(viewGroup);
        }

        return color;

    }
}
