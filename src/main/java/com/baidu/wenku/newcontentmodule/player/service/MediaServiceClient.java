/*
 * Binds activities to MediaService and proxies playback commands to it through its AIDL interface.
 * bindService starts and binds the service, keyed by the top-level activity in a weak map.
 * ServiceConnectionProxy then stores the binder in mediaService and registers DefaultCallback with
 * the service. Commands read mediaService and return a fixed default when it is null or the call
 * throws a caught exception, so calls made before connecting or after disconnecting change
 * nothing. unbindService drops one binding and clears mediaService once none remain.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.wenku.newcontentmodule.player.MediaAidlInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放服务客户端，供播放服务接口调用入口
 */
public class MediaServiceClient {
    /**
     * Maps the activity used to bind (its parent when it has one) to its connection proxy. Weak
     * keys let an entry vanish once that activity is garbage-collected. The map is also the lock
     * for binding and unbinding.
     */
    public static WeakHashMap<Context, ServiceConnectionProxy> connections;
    /**
     * Null means not connected. It is set in onServiceConnected and cleared on disconnect or when
     * the last binding is removed.
     */
    public static MediaAidlInterface mediaService;
    public static MediaServiceCallback.Stub defaultCallback;
    /**
     * Listeners that DefaultCallback relays service events to, on the UI thread. Every read and
     * write locks this list itself. Each relay walks a snapshot, so a listener may remove itself.
     */
    public static CopyOnWriteArrayList<MediaServiceCallback.Stub> callbacks;

    static {
        callbacks = new CopyOnWriteArrayList<>();
        connections = new WeakHashMap<>();
        defaultCallback = new DefaultCallback();
    }

    public static MediaServiceCallback.Stub getDefaultCallback() {
        return MediaServiceClient.defaultCallback;
    }

    public static CopyOnWriteArrayList<MediaServiceCallback.Stub> getCallbacks() {
        return MediaServiceClient.callbacks;
    }

    /**
     * Returns null when context is not an Activity, when binding fails, or when anything throws.
     * Keying by the parent activity lets an activity and its children share one connection. A
     * repeat call for an existing key returns a fresh handle without binding again, and the conn
     * passed that time is never used.
     */
    public static ServiceHandle bindService(final Context context, final ServiceConnection conn) {
        synchronized (MediaServiceClient.connections) {
            if (context == null || !(context instanceof Activity)) {
                return null;
            }

            try {
                Activity activity = (Activity) context;
                Activity activity2 = (Activity) activity.getParent();

                if (activity2 == null) {
                    activity2 = activity;
                }

                if (MediaServiceClient.connections.containsKey(activity2)) {
                    return new ServiceHandle(activity2);
                }

                // bindService below passes flags 0, without BIND_AUTO_CREATE, so it does not
                // create the service itself. This startService call is what brings the service up.
                activity2.startService(new Intent(activity2, (Class) MediaService.class));

                ServiceConnectionProxy proxy = new ServiceConnectionProxy(conn, activity2.getApplicationContext());
                boolean bVal = activity2.bindService(new Intent().setClass(activity2, MediaService.class), proxy, 0);

                if (bVal) {
                    // Only successful bindings are recorded, so unbindService can later find a
                    // proxy to unbind.
                    MediaServiceClient.connections.put(activity2, proxy);
                    return new ServiceHandle(activity2);
                }
            } catch (Throwable e) {
            }
            return null;
        }
    }

    /**
     * A null handle, or one whose context has no recorded binding, is ignored. Several handles can
     * share one key, so the first unbind for that key ends the binding for all of them.
     */
    public static void unbindService(final ServiceHandle handle) {
        synchronized (MediaServiceClient.connections) {
            if (handle == null) {
                return;
            }

            Context mContent = handle.mContent;
            ServiceConnectionProxy proxy = MediaServiceClient.connections.remove(mContent);

            if (proxy == null) {
                return;
            }

            mContent.unbindService(proxy);

            // The binder reference is kept while any other activity still holds a binding.
            if (MediaServiceClient.connections.isEmpty()) {
                MediaServiceClient.mediaService = null;
            }
        }
    }

    /**
     * 下一首
     */
    public static int next() {
        try {
            if (mediaService != null) {
                return mediaService.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // -1 means no service or a failed call; any value the service returns is passed through
        // unchanged.
        return -1;
    }

    /**
     * 上一首
     */
    public static int previous() {
        try {
            if (mediaService != null) {
                return mediaService.prev();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 是否支持播放操作
     */
    public static boolean checkPalyable() {
        try {
            if (mediaService != null) {
                return mediaService.checkPalyable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void play() {
        if (mediaService != null) {
            try {
                mediaService.play();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void pause() {
        if (mediaService != null) {
            try {
                mediaService.pause();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isPlaying() {
        if (mediaService != null) {
            try {
                return mediaService.isPlaying();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static String getAlbumId() {
        if (mediaService != null) {
            try {
                return mediaService.getAlbumId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static String getPlaylistId() {
        if (mediaService != null) {
            try {
                // getPlayModel crosses the interface twice: once to test for null and once to read
                // the playlist id.
                if (mediaService.getPlayModel() != null) {
                    return mediaService.getPlayModel().getPlaylistId();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * @return 返回正在播放的index
     */
    public static int getCurrentIndex() {
        // Returns whatever the play model's getListSize reports. It returns 0 when there is no
        // service or no model, so 0 is ambiguous with a real first position.
        if (mediaService != null) {
            PlayModel playModel = getPlayModel();
            if (playModel != null) {
                return playModel.getListSize();
            }
        }
        return 0;
    }

    /**
     * @return 获取当前正在播放的音频
     */
    public static MusicTrack getCurrentTrack() {
        if (mediaService != null) {
            try {
                return mediaService.getCurrentTrack();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * @return 获取播放列表
     */
    public static List<MusicTrack> getQueue() {
        try {
            if (mediaService != null) {
                return mediaService.getQueue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return 播放列表长度
     */
    public static int getQueueSize() {
        try {
            if (mediaService != null) {
                return mediaService.getQueueSize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean hasQueue() {
        // A missing service or a failed call counts as an empty queue, because getQueueSize falls
        // back to 0.
        return MediaServiceClient.getQueueSize() > 0;
    }

    /**
     * @return 返回播放数组的位置
     */
    public static int getQueuePosition() {
        try {
            if (mediaService != null) {
                return mediaService.getQueuePosition();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void setQueuePosition(final int position, final boolean isPlay) {
        if (mediaService != null) {
            try {
                mediaService.setQueuePosition(position, isPlay);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 only when openPlayer was called. Null or empty input, a missing service, an
     * unchanged queue and a caught failure all return -1. The whole method is serialised on the
     * class object.
     */
    public static int openPlayModel(final PlayModel playModel, final boolean needPlay) {
        synchronized (MediaServiceClient.class) {
            if (playModel == null) {
                return -1;
            }

            // The statistic is sent before the track list is checked, so it goes out even when an
            // empty list makes the method return -1 below.
            MediaServiceClient.sendStatTrackPlayDuration(false);
            ArrayList<MusicTrack> musicTracks = playModel.getTracks();
            int index = playModel.getListSize();
            if (musicTracks == null || musicTracks.size() == 0) {
                return -1;
            }
            if (mediaService != null) {
                try {
                    // The service queue is only replaced when its tracks differ from the model's
                    List<MusicTrack> musicTrackList = mediaService.getQueue();
                    boolean needReplace = false;
                    if (musicTrackList == null || musicTrackList.size() != musicTracks.size()) {
                        needReplace = true;
                    } else {
                        for (int i = 0; i < musicTrackList.size(); i++) {
                            if (musicTrackList.get(i).mId != musicTracks.get(i).mId) {
                                needReplace = true;
                                break;
                            }
                        }
                    }

                    if (!needReplace) {
                        // Example: the service queue and the model both hold tracks with mId 7, 8,
                        // 9, getListSize is 2, and the service is at position 0. The queue is
                        // kept, setQueuePosition(2, needPlay) moves playback, and -1 is returned.
                        // At position 2 already, play is called only if needPlay is true and
                        // nothing is playing.
                        if (index != getQueuePosition()) {
                            MediaServiceClient.setQueuePosition(index, needPlay);
                            return -1;
                        } else if (needPlay && !MediaServiceClient.isPlaying()) {
                            MediaServiceClient.play();
                        }
                        return -1;
                    }
                    mediaService.openPlayer(playModel, needPlay);
                    return 1;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    public static PlayModel getPlayModel() {
        if (mediaService != null) {
            try {
                return mediaService.getPlayModel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void seek(final long ms) {
        if (mediaService != null) {
            try {
                mediaService.seek(ms);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static long position() {
        if (mediaService != null) {
            try {
                return mediaService.position();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static long duration() {
        if (mediaService != null) {
            try {
                return mediaService.duration();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static float getPlaySpeed() {
        if (mediaService != null) {
            try {
                return mediaService.getPlaySpeed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return 1f;
    }

    public static boolean hasNextPay() {
        if (mediaService != null) {
            try {
                return mediaService.hasNextPay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean hasPrePay() {
        if (mediaService != null) {
            try {
                return mediaService.hasPrePay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * CopyOnWriteArrayList accepts duplicates: a listener added twice receives each event twice,
     * and one removeCallback removes only one copy.
     */
    public static void addCallback(final MediaServiceCallback.Stub callback) {
        synchronized (MediaServiceClient.callbacks) {
            MediaServiceClient.callbacks.add(callback);
        }
    }

    public static void removeCallback(final MediaServiceCallback.Stub callback) {
        synchronized (MediaServiceClient.callbacks) {
            MediaServiceClient.callbacks.remove(callback);
        }
    }

    public static void sendStatTrackPlayDuration(boolean isAudioFromNet) {
        try {
            if (mediaService != null) {
                MediaServiceClient.mediaService.sendStatTrackPlayDuration(isAudioFromNet);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * mContent is the map key that unbindService looks up: the parent activity when one exists,
     * otherwise the activity itself.
     */
    public static class ServiceHandle {
        public Context mContent;

        public ServiceHandle(final Context content) {
            this.mContent = content;
        }
    }

    /**
     * Wraps the caller's ServiceConnection so that mediaService and the service's callback are set
     * before the caller is told of the connection.
     */
    public static class ServiceConnectionProxy implements ServiceConnection {
        public ServiceConnection delegate;
        public Context mContext;

        public ServiceConnectionProxy(final ServiceConnection delegate, final Context context) {
            this.delegate = delegate;
            this.mContext = context;
        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            MediaServiceClient.mediaService = MediaAidlInterface.Stub.asInterface(service);

            try {
                // This runs on every connection, so after a reconnect the new binder also reports
                // to DefaultCallback. A failure here is logged, and the caller is still notified.
                MediaServiceClient.mediaService.setMediaServiceCallback(MediaServiceClient.getDefaultCallback());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (delegate != null) {
                delegate.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            if (delegate != null) {
                delegate.onServiceDisconnected(name);
            }
            // The delegate is told first, while mediaService still refers to the lost binder.
            // Calls made after this line return their defaults.
            MediaServiceClient.mediaService = null;
        }
    }
}
