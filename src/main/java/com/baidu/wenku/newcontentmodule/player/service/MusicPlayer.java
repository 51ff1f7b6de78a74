/*
 * Wraps a music playback service bound over AIDL in a static facade that the rest of the module
 * calls without holding a binder of its own. bind starts and binds the service once per top-level
 * Activity, recording a ServiceConnectionProxy for it in a weak map. When the proxy connects, it
 * fills the shared mediaService field and registers callbackProxy with the service. callbackProxy
 * then posts each service event to the UI thread and hands it to every listener in callbacks. Each
 * control or query method forwards to mediaService only when it is set, logs failures and returns
 * a fixed default, and unbind clears mediaService once no Activity remains bound.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor;

import com.baidu.wenku.newcontentmodule.player.MediaAidlInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Holds only static state, so every caller in the process shares one service reference, one
 * listener list and one connection map.
 */
public class MusicPlayer {

    // 播发服务对象
    public static MediaAidlInterface mediaService;

    // 数据回调对象
    public static ArrayList<MediaServiceCallback.Stub> callbacks = new ArrayList<MediaServiceCallback.Stub>();

    // 弱引用管理绑定对象
    public static WeakHashMap<Context, ServiceConnectionProxy> connections = new WeakHashMap<Context, ServiceConnectionProxy>();
    /**
     * This single stub is the callback registered with the service on every connect. It re-posts
     * each event on the UI thread and fans it out to every listener in callbacks.
     */
    public static MediaServiceCallback.Stub callbackProxy = new MediaServiceCallback.Stub() {

        @Override
        public void onAudioLoading(final boolean flag) {
            // Service events can arrive off the main thread, so each one is re-posted here and
            // listeners may safely touch views.
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The lock matches the one in addCallback and removeCallback. The loop then
                    // walks a copy, so a listener that adds or removes itself while handling the
                    // event does not break the iteration.
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            // Each listener is called in its own try, so an exception in one is
                            // logged and the remaining listeners still get the event.
                            try {
                                callback.onAudioLoading(flag);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onBufferingUpdate(final String mediaId, final int progress) {
            // The media id and progress values are passed to every listener unchanged, in list
            // order.
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onBufferingUpdate(mediaId, progress);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onCompletion(final MusicTrack musicTrack) {
        }

        @Override
        public void onCompletionAll() {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onCompletionAll();

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onError(final String mediaId, final String errorMsg, final int position, final int errorCode) {
            // All four error values are forwarded as received. Every listener sees the same id,
            // message, position and code.
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onError(mediaId, errorMsg, position, errorCode);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onNextTrack(final MusicTrack lastTrack, final MusicTrack nextTrack) {
        }

        @Override
        public void onLoadingNewList(final int errorCode, final int retryCount, final int dealyTime) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onLoadingNewList(errorCode, retryCount, dealyTime);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onPaused(final String filePath) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onPaused(filePath);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onPlayQueueChanged(final List<MusicTrack> queue) {
            // The same queue list instance goes to every listener, so a listener that modifies it
            // affects what later listeners see.
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onPlayQueueChanged(queue);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onPrepared(final String filePath) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onPrepared(filePath);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onProgressChanged(final String path, final long current, final long max) {
            // Progress ticks are also hopped to the UI thread one task per event, so each tick
            // costs a snapshot copy of the listener list.
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onProgressChanged(path, current, max);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onQueuePositionChanged(final int queuePosition) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onQueuePositionChanged(queuePosition);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onStarting(final String filePath) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    synchronized (getCallbacks()) {
                        Iterator<MediaServiceCallback.Stub> callbackIterator = new ArrayList<MediaServiceCallback.Stub>(getCallbacks()).iterator();
                        while (callbackIterator.hasNext()) {
                            MediaServiceCallback.Stub callback = callbackIterator.next();
                            try {
                                callback.onStarting(filePath);

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }

    };

    /**
     * unified,seek to position in current audio
     *
     * @param position position
     */
    public static void seek(long position) {
        // Does nothing while unbound, and a failing remote call is only logged.
        if (mediaService != null) {
            try {
                mediaService.seek(position);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unified,send stat track play duration
     *
     * @param b flag passed to the service
     */
    public static void sendStatTrackDuration(boolean b) {
        // Because the null check sits inside the try, any failure is logged and the call simply
        // has no effect.
        try {
            if (mediaService != null) {
                mediaService.sendStatTrackPlayDuration(b);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * unified,set current play position
     *
     * @param index    index
     * @param autoPlay auto
     */
    public static void setQueuePosition(int index, boolean autoPlay) {
        // The index and autoPlay flag go straight to the service. No range check is done here.
        if (mediaService != null) {
            try {
                mediaService.setQueuePosition(index, autoPlay);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unified,unbond connection
     *
     * @param handle call
     */
    public static void unbind(ConnectionHandle handle) {
        // Uses the same lock as bind, so a bind and an unbind cannot interleave on the map.
        synchronized (connections) {
            if (handle == null) {
                return;
            }

            Context context = handle.context;
            // The entry is removed before unbindService is called. A second unbind with the same
            // handle therefore finds no proxy and returns early instead of unbinding twice.
            ServiceConnectionProxy proxy = connections.remove(context);

            if (proxy == null) {
                return;
            }
            // The proxy object is passed because it is the ServiceConnection that was given to
            // bindService.
            context.unbindService(proxy);

            // Other Activities may still share the service, so the reference is dropped only once
            // the map is empty.
            if (connections.isEmpty()) {
                mediaService = null;
            }
        }
    }

    /**
     * unified,get callback
     *
     * @return callback
     */
    public static MediaServiceCallback.Stub getCallbackProxy() {
        return callbackProxy;
    }

    /**
     * unified,get callbacks
     *
     * @return callbacks
     */
    public static ArrayList getCallbacks() {
        // Returns the live list with a raw type. Outside code that changes it should lock on it,
        // as addCallback does.
        return callbacks;
    }

    /**
     * unified,add callback
     *
     * @param stub callback
     */
    public static void addCallback(MediaServiceCallback.Stub stub) {
        // Duplicates are not filtered. Adding the same stub twice makes it receive each event
        // twice, and removeCallback then removes just one occurrence.
        synchronized (callbacks) {
            callbacks.add(stub);
        }
    }

    /**
     * unified,start service and bind service
     *
     * @param context           this
     * @param serviceConnection connection
     * @return handle
     */
    public static ConnectionHandle bind(Context context, ServiceConnection serviceConnection) {
        try {
            synchronized (connections) {
                // Only Activity contexts are accepted. An application or service context gets null
                // and no binding.
                if (context == null || !(context instanceof Activity)) {
                    return null;
                }
                Activity activity = (Activity) context;
                // An Activity embedded in a parent is mapped to that parent, so parent and child
                // share one binding and one map entry.
                final Activity realActivity = activity.getParent() == null ? activity : activity.getParent();
                // When the Activity is already bound, a fresh handle for the same key comes back
                // without rebinding. The serviceConnection passed in this call is never registered
                // and receives no callbacks.
                if (connections.containsKey(realActivity)) {
                    return new ConnectionHandle(realActivity);
                }
                // The service is started before binding, so it keeps running after all bindings
                // are released until it is stopped.
                realActivity.startService(new Intent(realActivity, MediaService.class));
                ServiceConnectionProxy proxy = new ServiceConnectionProxy(serviceConnection,
                        realActivity.getApplicationContext());

                // The flags are 0, with no auto-create, so this binding relies on the startService
                // call above to bring the service up. The proxy is recorded only when bindService
                // reports success.
                if (realActivity.bindService(new Intent().setClass(realActivity, MediaService.class), proxy, 0)) {
                    connections.put(realActivity, proxy);
                    return new ConnectionHandle(realActivity);
                }
            }
        } catch (Throwable e) {
            // Any exception during binding, for example from the platform, produces the same null
            // result as a refused bind.
            return null;
        }
        // Reached when bindService returns false. Nothing is stored in the map in that case.
        return null;
    }

    /**
     * unified,check playable
     *
     * @return boolean
     */
    public static boolean checkPlayable() {
        try {
            if (mediaService != null) {
                // Returns false while unbound and when the call fails, so callers cannot tell "not
                // playable" from "no service".
                return mediaService.checkPalyable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * unified,get current audio duration
     *
     * @return duration
     */
    public static long duration() {
        // A result of 0 means unbound, a failed call, or a real zero duration; the caller cannot
        // tell which.
        if (mediaService != null) {
            try {
                return mediaService.duration();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * unified,获取当前播放专辑 ID
     *
     * @return album id
     */
    public static String getAlbumId() {
        // Only RemoteException is caught here, unlike most wrappers, so other runtime exceptions
        // from the call propagate to the caller. An empty string means unbound or failed.
        if (mediaService != null) {
            try {
                return mediaService.getAlbumId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * unified,get the position held by the current PlayModel
     *
     * @return position, 0 if there is none
     */
    public static int getPlayCount() {
        // Reads the position of the current PlayModel through getPlayModel, which swallows its own
        // errors. For example, a model at position 3 gives 3, and no service or no model gives 0.
        int playCount = 0;
        if (mediaService != null) {
            PlayModel playModel = getPlayModel();
            if (playModel != null) {
                playCount = playModel.getPosition();
            }
        }
        return playCount;
    }

    /**
     * unified,get current MusicTrack
     *
     * @return track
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
     * unified,get current PlayModel
     *
     * @return model
     */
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

    /**
     * unified,get current play speed
     *
     * @return speed
     */
    public static float getPlaySpeed() {
        // Defaults to 1.0f, normal speed, when unbound or when the call fails, so callers always
        // get a usable multiplier.
        float speed = 1.0f;
        if (mediaService != null) {
            try {
                speed = mediaService.getPlaySpeed();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return speed;
    }

    /**
     * unified,get current play list name
     *
     * @return name
     */
    public static String getPlayModelName() {
        // Returns an empty string when unbound, when the service has no model, or when either
        // remote call throws.
        if (mediaService != null) {
            try {
                PlayModel playModel = mediaService.getPlayModel();
                if (playModel != null) {
                    return mediaService.getPlayModel().getName();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return "";
    }

    /**
     * unified,get current play queue
     *
     * @return queue
     */
    public static List<MusicTrack> getQueue() {
        // Returns null rather than an empty list when unbound or on failure, so callers must check
        // for null before iterating.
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
     * unified,get current play queue index
     *
     * @return index
     */
    public static int getQueuePosition() {
        // A default of 0 looks the same as the first queue item, so check the service state first
        // if the difference matters.
        try {
            if (mediaService != null) {
                return mediaService.getQueuePosition();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * unified,get current play queue size
     *
     * @return size
     */
    public static int getQueueSize() {
        // Returns 0 when unbound, which is what makes hasQueueItems false in that state.
        try {
            if (mediaService != null) {
                return mediaService.getQueueSize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * unified,whether or not has next model
     *
     * @return bool
     */
    public static boolean hasNextPay() {
        // Only Exception is caught, so an Error thrown during the call is not swallowed here.
        if (mediaService != null) {
            try {
                return mediaService.hasNextPay();
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    /**
     * unified,whether the play queue has items
     *
     * @return bool
     */
    public static boolean hasQueueItems() {
        return getQueueSize() > 0;
    }

    /**
     * unified,whether or not has previous model
     *
     * @return bool
     */
    public static boolean hasPrePay() {
        // Same pattern as hasNextPay: false when unbound or after a caught Exception.
        if (mediaService != null) {
            try {
                return mediaService.hasPrePay();
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    /***
     * unified,is playing
     *
     * @return bool
     */
    public static boolean isPlaying() {
        // Returns false both when nothing is playing and when no service is bound.
        if (mediaService != null) {
            try {
                return mediaService.isPlaying();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * unified,next
     *
     * @return index
     */
    public static int next() {
        // Returns -1 when unbound or on failure. Otherwise it returns whatever index the service
        // reports.
        try {
            if (mediaService != null) {
                return mediaService.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * unified,pause
     */
    public static void pause() {
        // Silently ignored while unbound.
        if (mediaService != null) {
            try {
                mediaService.pause();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unified,play
     */
    public static void play() {
        // Silently ignored while unbound. The service decides what play means when its queue is
        // empty.
        if (mediaService != null) {
            try {
                mediaService.play();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unified,open playModel
     *
     * @param model    model
     * @param autoPlay boolean
     * @return 1 if the player was reopened with the model, else -1
     */
    public synchronized static int openPlayModel(PlayModel model, boolean autoPlay) {
        // The method is synchronized on the class, so two threads opening models cannot interleave
        // the compare-then-open sequence below.
        if (model == null) {
            return -1;
        }
        boolean flag = false;
        // The duration stat is sent before the model is checked, so even a model with an empty
        // track list triggers it.
        MusicPlayer.sendStatTrackDuration(false);
        ArrayList<MusicTrack> tracks = model.getTrackList();
        int pos = model.getPosition();
        if (tracks == null || tracks.size() == 0 || mediaService == null) {
            return -1;
        }
        try {
            List<MusicTrack> queue = mediaService.getQueue();
            // The queue is compared with the model's tracks position by position using trackId. A
            // size difference or any mismatch forces a full reopen. For example, queue ids [a,b,c]
            // against model ids [a,b,d] mismatch at index 2 and set the flag.
            if (queue != null && queue.size() == tracks.size()) {
                for (int i = 0; i < queue.size(); i++) {
                    if (queue.get(i).trackId != tracks.get(i).trackId) {
                        flag = true;
                        break;
                    }
                }

            } else {
                flag = true;
            }
            if (flag) {
                // 1 is returned only on this path, where the service was handed the whole model.
                mediaService.openPlayer(model, autoPlay);
                return 1;

            } else if (pos != getQueuePosition()) {
                setQueuePosition(pos, autoPlay);

            } else if (autoPlay && !isPlaying()) {
                play();
            }
        } catch (Throwable e) {
            // A failure in getQueue or openPlayer is logged and ends in -1, the same result as the
            // no-reopen paths.
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * unified,gei current position
     *
     * @return long
     */
    public static long position() {
        // Returns 0 when unbound or on failure, the same value as the start of the track.
        if (mediaService != null) {
            try {
                return mediaService.position();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * unified,previous
     *
     * @return index
     */
    public static int prev() {
        // Mirrors next: -1 when unbound or after a caught failure.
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
     * unified,remove callback
     *
     * @param stub callback
     */
    public static void removeCallback(MediaServiceCallback.Stub stub) {
        // ArrayList.remove(Object) drops only the first equal entry. A stub that was added twice
        // stays registered once.
        synchronized (callbacks) {
            callbacks.remove(stub);
        }
    }

    /**
     * Passes connection events on to the caller's own ServiceConnection. Every instance writes the
     * same static mediaService, so whichever connects last provides the shared reference.
     */
    public static class ServiceConnectionProxy implements ServiceConnection {
        public ServiceConnection delegate;

        public ServiceConnectionProxy(ServiceConnection delegate, Context context) {
            this.delegate = delegate;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the AIDL interface and overwrites the shared field
            // before any callback runs, so the delegate can already use the wrapper methods.
            mediaService = MediaAidlInterface.Stub.asInterface(service);
            try {
                // Registers the single fan-out stub, not the caller's listeners. If registration
                // fails, the error is logged and the delegate is still told the service connected.
                mediaService.setMediaServiceCallback(getCallbackProxy());

            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (delegate != null) {
                delegate.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The delegate is notified before the field is cleared, so inside its disconnect
            // callback mediaService still holds the old reference.
            if (delegate != null) {
                delegate.onServiceDisconnected(name);
            }
            mediaService = null;
        }
    }

    /**
     * A token returned by bind. Its context is the normalized parent Activity that unbind uses as
     * the map key, not necessarily the context originally passed to bind.
     */
    public static class ConnectionHandle {
        public Context context;

        public ConnectionHandle(Context context) {
            this.context = context;
        }
    }
}
