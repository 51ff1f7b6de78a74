/*
 * Runs background audio playback for a queue of MusicTrack items built from a PlayModel, driving a
 * PlaybackControl player. Commands arrive through broadcast intents, onStartCommand,
 * MediaSessionCompat callbacks and the public methods behind the binder, and most end in
 * loadCurrentTrack, play, pause or seek. Player events come back through one PlaybackCallback that
 * restarts the once-a-second progress ticker, updates the media session through notifyStateChanged
 * and forwards to the single MediaServiceCallback. Audio-focus changes go to PlayerHandler on a
 * background HandlerThread, which fades volume and posts pauses and resumes back to the main
 * thread. The queue, queueIndex and playModel are read and changed under the service's own
 * monitor, and PlayerHandler holds that same lock.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.model.voice.AudioModel;
import com.baidu.wenku.newcontentmodule.player.receiver.MediaButtonIntentReceiver;
import com.baidu.wenku.newcontentmodule.utils.PlayModelConverter;
import com.baidu.wenku.newcontentmodule.utils.VoiceFloatingPrefs;
import com.baidu.wenku.newcontentmodule.utils.VoicePreferences;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Provides "background" audio playback capabilities, allowing the user to switch between activities without
 * stopping playback.
 * <p/>
 * 音乐播放服务
 */
public class MediaService extends Service {
    /**
     * Player behind every playback call; created in onCreate and set to null in onDestroy right
     * after release, which is why isPlaying checks it for null.
     */
    private PlaybackControl audioPlayer;
    /**
     * Each action below is in the filter registered in onCreate and is dispatched by
     * handleCommandIntent; ACTION_SERVICE_CONTROL_CMD carries its real command in the
     * MediaButtonIntentReceiver.CMD_KEY extra.
     */
    public static final String ACTION_STOP = "com.baidu.wenku.voice.stop";
    public static final String ACTION_SERVICE_CONTROL_CMD = "com.baidu.wenku.voice.musicservicecommand";
    public static final String ACTION_TOGGLE_PAUSE = "com.baidu.wenku.voice.togglepause";
    public static final String ACTION_PAUSE = "com.baidu.wenku.voice.pause";
    public static final String ACTION_NEXT = "com.baidu.wenku.voice.next";
    public static final String ACTION_PREVIOUS = "com.baidu.wenku.voice.previous";
    public static final String ACTION_LOCK_SCREEN = "com.baidu.wenku.voice.lock";
    /**
     * Returned from every onBind call; wraps this service instance.
     */
    private IBinder binder = new MediaServiceStub(this);
    private AudioManager mAudioManager;
    private HandlerThread mHandlerThread;
    private Handler mMainThreadHandler;
    private PlayerHandler playerHandler;
    /**
     * Set true only when a transient focus loss pauses playback; the next AUDIOFOCUS_GAIN then
     * resumes with play(true), and releaseIfIdle will not stop the service while it is true. Every
     * gain resets it to false.
     */
    private boolean pausedByFocus = false;
    /**
     * Last model accepted by applyPlayModel; null until then, and gotoNext, prev and start do
     * nothing while it is null.
     */
    private PlayModel playModel;
    /**
     * Index into queue. getTrack returns null for an out-of-range value, so this may briefly point
     * past the end; loadCurrentTrack and gotoNext recover from that.
     */
    private int queueIndex = 0;
    /**
     * Latest onStartCommand id; stopSelf(startId) stops the service only if no newer start request
     * has arrived.
     */
    private int startId = -1;
    private MediaSessionCompat mediaSession;
    /**
     * 播放队列
     */
    private ArrayList<MusicTrack> queue = new ArrayList<MusicTrack>(100);
    /**
     * Single listener set by setServiceCallback; every call to it is null-checked and a
     * RemoteException is only printed, so a dead client never breaks playback.
     */
    private MediaServiceCallback serviceCallback = null;
    /**
     * Caps the "load failed" toast at three showings; onReady resets it to zero once a track
     * prepares.
     */
    private int retryCount = 0;
    /**
     * Taken from the ACTION_LOCK_SCREEN "islock" extra, defaulting to true; while true, a
     * screen-off broadcast does not push metadata to the session.
     */
    private boolean isLocked;
    /**
     * Sends broadcasts through the same handleCommandIntent path that onStartCommand uses.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            handleCommandIntent(intent);
        }
    };
    /**
     * Count of one-second ticks while the player is prepared; sendStatTrackPlayDuration reports it
     * and resets it to zero.
     */
    private long playTicks = 0;
    private boolean pendingOpen = false;
    /**
     * One core thread, up to two, idle threads kept 10 seconds; asyncGo submits to it and
     * onDestroy shuts it down.
     */
    private BoundedThreadPoolExecutor executor =
            new BoundedThreadPoolExecutor(1, 2, 10L, TimeUnit.SECONDS, 50, new NamedThreadFactory(
                    "MediaService internal Processor"));
    /**
     * Time of the last reportPlayEvent, used in notifyStateChanged(48) to throttle reports to one
     * per 5000 ms except near the end.
     */
    private long lastReportTime = 0;
    /**
     * Does no work on the caller's thread: it posts message 5 with focusChange as arg1, so the
     * handling runs on the PlayerHandler thread.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            playerHandler.obtainMessage(5, focusChange, 0).sendToTarget();
        }
    };

    /**
     * Main-thread loop that fires once per second while playing; onStarting starts it and onPaused
     * and releaseIfIdle remove it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Ticks only count while a source is prepared, so loading time is not reported as
            // listening time.
            if (isPrepared()) {
                playTicks++;
            }
            // At one tick per second, 301 ticks is just over five minutes;
            // sendStatTrackPlayDuration sets playTicks back to 0, so a long track is reported in
            // five-minute chunks.
            if (playTicks > 300) { // 5分钟保存一次
                sendStatTrackPlayDuration(false, false);
            }
            // Progress and session position are pushed on every tick, including the final one
            // after playback stops.
            notifyStateChanged(48);
            if (isPlaying()) {
                // Removing first keeps at most one pending ticker, even when onStarting has
                // already posted one; once isPlaying turns false the loop simply ends.
                mMainThreadHandler.removeCallbacks(progressTicker);
                mMainThreadHandler.postDelayed(progressTicker, 1000);
            }
        }
    };
    /**
     * Starts empty; updatePlaybackState uses its bitmap only when its url equals the current
     * track's mCoverUrl.
     */
    private CoverCache coverCache = new CoverCache(null, null);

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder object.
        LogUtils2.d("MusicPlaybackService", "Service bind, intent = " + intent);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils2.d("MusicPlaybackService", "Service unbind ");
        // Returning true asks the system to call onRebind when a client binds again after all have
        // unbound.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MediaNotifier.getInstance(this);

        // Focus messages and volume ramps run on this background looper so they never block the
        // main thread.
        mHandlerThread = new HandlerThread("MusicPlayerHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        playerHandler = new PlayerHandler(this, mHandlerThread.getLooper());
        // Created on the thread running onCreate, the main thread; progressTicker, runMainThread
        // and runMainThreadDelay post to it.
        mMainThreadHandler = new Handler();

        // A failure here is only printed and may leave mAudioManager null; requestAudioFocus then
        // reports no grant and play returns without starting.
        try {
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            registerMediaButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // mediaSession stays null if its constructor throws; every later use checks for null.
        initMediaSession();

        // The player exists and has its callback before restoreHistory can apply a saved model to
        // it.
        audioPlayer = new PlaybackControl(this);
        setPlayerCallback(audioPlayer);
        // Mixes the service's own actions with the system headset-plug and screen-off broadcasts.
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(ACTION_SERVICE_CONTROL_CMD);
        commandFilter.addAction(ACTION_TOGGLE_PAUSE);
        commandFilter.addAction(ACTION_PAUSE);
        commandFilter.addAction(ACTION_STOP);
        commandFilter.addAction(ACTION_NEXT);
        commandFilter.addAction(ACTION_PREVIOUS);
        commandFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
        commandFilter.addAction(ACTION_LOCK_SCREEN);
        // Registration errors are ignored; onDestroy also ignores errors when unregistering.
        try {
            registerReceiver(commandReceiver, commandFilter);
        } catch (Throwable ex) {
        }

        acquireWakeLock();

        PlaybackReporter.init(this);
        // Reloads the last saved course into the queue without starting playback.
        restoreHistory(false);
    }

    private void acquireWakeLock() {
        LogUtils2.d("MusicPlaybackService", "正在申请电源锁");
    }

    private void releaseWakeLock() {
        LogUtils2.d("MusicPlaybackService", "正在释放电源锁");
    }

    /**
     * Reads one stored string and needs parseCourseIds to yield exactly two ids, passed on in
     * stored order; saveHistory writes that string from (playlist id, album id). Anything else, or
     * an empty value, leaves the queue untouched.
     */
    private void restoreHistory(final boolean autoPlay) {
        String value = VoicePreferences.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("wenku_voice_play_history_value", "");
        if (TextUtils.isEmpty(value)) {
            return;
        }

        final ArrayList<String> ids = PlayModelConverter.parseCourseIds(value);
        if (ids == null || 2 != ids.size()) {
            return;
        }
        AudioModel audioModel = new AudioModel();
        // The result comes through onProgressEvent; only a PlayModel is applied, and failures are
        // ignored.
        audioModel.loadAudioPlayModel(ids.get(0), ids.get(1), new TaskCallback() {
            @Override
            public void onProgressEvent(int eventType, int taskId, long progress, final Object result) {
                if (!(result instanceof PlayModel)) {
                    return;
                }
                final PlayModel model = (PlayModel) result;
                // Moved to the UI thread because applyPlayModel changes the queue and drives the
                // player.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null) {
                            // noRestoreHistory is false, so restoring a model does not write the
                            // history back.
                            applyPlayModel(model, false, autoPlay);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Writes only when both the playlist id and the album id are non-empty.
     */
    private void saveHistory(PlayModel model) {
        if (null == model) {
            return;
        }

        if (!TextUtils.isEmpty(getPlaylistId()) && !TextUtils.isEmpty(getAlbumId())) {
            String value = PlayModelConverter.buildCourseJson(getPlaylistId(), getAlbumId());
            VoicePreferences.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("wenku_voice_play_history_value", value);
        }
    }

    private void setPlayerCallback(PlaybackControl player) {
        player.setCallback(new PlaybackControl.PlaybackCallback() {

            // Starting restarts the ticker at once, shows the notification and sends both state
            // (64) and media-info (32) updates, so the session gets fresh metadata for the new
            // track.
            @Override
            public void onStarting(String targetPath) {
                getQueuePosition();

                mMainThreadHandler.removeCallbacks(progressTicker);
                mMainThreadHandler.post(progressTicker);
                showNotification();
                notifyStateChanged(64);
                notifyStateChanged(32);

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onStarting(targetPath);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                PlaybackReporter.logEvent(getTrackId(), getAlbumId(), getPlaylistId());
            }

            // With a network it skips ahead only when a later track exists (index 2 of a 3-track
            // queue stays put); without one it pauses. The toast shows at most three times until
            // onReady resets the counter, and false is always returned.
            @Override
            public boolean onPlayError(String targetPath, int errorType, int errorCode) {
                if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                    if (queueIndex < queue.size() - 1) {
                        gotoNext();
                    }
                } else {
                    pause();
                }
                if (retryCount < 3) {
                    retryCount++;
                    WenkuToast.showLong(getApplicationContext(), "加载音频失败");
                }
                return false;
            }

            // Reports the finished track with completedPlay true, so its saved position becomes
            // its full mDuration, then advances or stops.
            @Override
            public void onCompletion(String targetPath) {
                PlaybackReporter.reportTrackChange(MediaService.this, 1, getAlbumId(), 0, getCurrentTrack(), true);
                sendStatTrackPlayDuration(false, true);
                notifyStateChanged(64);

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onCompletion(getCurrentTrack());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // When PlaybackClock.isPaused() is true, the clock is reset, the index moves on if
                // a later track exists, and playback is paused with the notification removed
                // instead of continuing.
                if (PlaybackClock.isPaused()) {
                    PlaybackClock.reset(true);
                    if (queueIndex < queue.size() - 1)
                        gotoNext();
                    pause();
                    cancelNotification();
                    return;
                }
                // gotoNext returns -1 at the end of the queue or on an unplayable next track; only
                // then, and only with a callback set, are onCompletionAll and the notification
                // refresh done.
                if (gotoNext() < 0) {
                    if (serviceCallback != null) {
                        try {
                            if (serviceCallback != null) {
                                serviceCallback.onCompletionAll();
                            }
                            showNotification();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Stops the ticker and flushes listened time before the notification and state are
            // refreshed.
            @Override
            public void onPaused(String targetPath) {
                mMainThreadHandler.removeCallbacks(progressTicker);
                sendStatTrackPlayDuration(false, false);
                showNotification();
                notifyStateChanged(64);

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onPaused(targetPath);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Listeners receive onPaused for a stop as well.
            @Override
            public void onStopped(String targetPath) {
                notifyStateChanged(64);

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onPaused(targetPath);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setLoading(boolean loading) {

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onAudioLoading(loading);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // A successful prepare clears the error-toast counter; extid is divided by 1000 and
            // cast to int for the report, e.g. 95400 becomes 95.
            @Override
            public void onReady(String targetPath, long extid, boolean autoStart) {
                retryCount = 0;

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onPrepared(targetPath);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                MusicTrack track = getCurrentTrack();
                PlaybackReporter.reportTrackChange(MediaService.this, 2, getAlbumId(),
                        (int) (extid / 1000), track, false);
            }

            @Override
            public void onBufferingUpdate(int percent) {
                try {
                    if (serviceCallback != null) {
                        serviceCallback.onBufferingUpdate(getTrackId(), percent);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removing the app task stops playback and lets the service stop itself when nothing keeps it
     * alive.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopService();
    }

    /**
     * Teardown order: close the effect session (which also releases mediaSession), drop the
     * notification, save history, clear PlayerHandler messages before its thread quits, then
     * release the player, give up focus and unregister.
     */
    @Override
    public void onDestroy() {
        LogUtils2.d("MusicPlaybackService", "Destroying service");
        super.onDestroy();
        closeAudioEffectSession();
        cancelNotification();

        // Unlike saveHistory, this writes even when one of the ids is empty.
        if (null != playModel) {
            String value = PlayModelConverter.buildCourseJson(getPlaylistId(), getAlbumId());
            VoicePreferences.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("wenku_voice_play_history_value", value);
        }
        // A null token removes every pending message and callback, so no volume ramp runs after
        // the player is released.
        playerHandler.removeCallbacksAndMessages(null);

        // quitSafely exists from API 18 and still delivers messages already due; older levels fall
        // back to quit.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            mHandlerThread.quitSafely();
        } else {
            mHandlerThread.quit();
        }
        audioPlayer.release();
        audioPlayer = null;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }

        try {
            unregisterReceiver(commandReceiver);
        } catch (Throwable e) {
        }
        executor.shutdown();
        releaseWakeLock();
    }

    /**
     * Records startId for stopSelf, runs the command, and returns media-button intents to
     * MediaButtonIntentReceiver.completeWakefulIntent when flagged FROM_MEDIA_BUTTON.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.d("MusicPlaybackService", "Got new intent " + intent + ", startId = " + startId);
        this.startId = startId;
        if (intent != null) {
            handleCommandIntent(intent);
            if (intent.getBooleanExtra(MediaButtonIntentReceiver.FROM_MEDIA_BUTTON, false)) {
                MediaButtonIntentReceiver.completeWakefulIntent(intent);
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * 停止服务
     */
    public void stopService() {
        // stop pauses the player, so releaseIfIdle then stops the service unless playback was
        // paused by a transient focus loss.
        stop();
        releaseIfIdle();
    }

    /**
     * Gives up focus, deactivates the session and stops the service only when nothing is playing
     * and no focus-regain resume is pending.
     */
    private void releaseIfIdle() {
        if (!isPlaying() && !pausedByFocus) {
            LogUtils2.d("MusicPlaybackService", "Nothing is playing anymore, releasing notification");
            mMainThreadHandler.removeCallbacks(progressTicker);
            cancelNotification();
            if (mAudioManager != null) {
                mAudioManager.abandonAudioFocus(mAudioFocusListener);
            }
            deactivateSession();
            stopSelf(startId);
        }
    }

    /**
     * The command extra is read only for ACTION_SERVICE_CONTROL_CMD; every other intent is matched
     * by action alone, and the first branch that matches wins.
     */
    private void handleCommandIntent(Intent intent) {
        final String action = intent.getAction();
        final String command = ACTION_SERVICE_CONTROL_CMD.equals(action) ? intent
                .getStringExtra(MediaButtonIntentReceiver.CMD_KEY) : null;

        LogUtils2.d("MusicPlaybackService", "handleCommandIntent: action = " + action + ", command = "
                + command);
        // With an empty queue every intent is ignored, including lock-screen and headset
        // broadcasts, so isLocked is not updated then.
        if (queue.size() <= 0) {
            return;
        }
        // Each branch accepts both a media-button command and the matching plain action.
        if (MediaButtonIntentReceiver.CMD_NEXT.equals(command) || ACTION_NEXT.equals(action)) {
            gotoNextAndSaveHistory();
        } else if (MediaButtonIntentReceiver.CMD_PREVIOUS.equals(command) || ACTION_PREVIOUS.equals(action)) {
            prev();
        } else if (MediaButtonIntentReceiver.CMD_TOGGLE_PAUSE.equals(command) || ACTION_TOGGLE_PAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (MediaButtonIntentReceiver.CMD_PAUSE.equals(command) || ACTION_PAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
            }
        } else if (MediaButtonIntentReceiver.CMD_PLAY.equals(command)) {
            start();
        } else if (MediaButtonIntentReceiver.CMD_STOP.equals(command) || ACTION_STOP.equals(action)) {
            // Stop pauses and rewinds to 0 but keeps the track loaded, then removes the
            // notification.
            pause();
            seek(0);
            cancelNotification();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen-off while playing on an unlocked device pushes metadata (32) to the session.
            if (isPlaying() && !isLocked) {
                updatePlaybackState(32);
            }
        } else if (ACTION_LOCK_SCREEN.equals(action)) {
            // A missing extra counts as locked.
            isLocked = intent.getBooleanExtra("islock", true);
            LogUtils2.d("MusicPlaybackService", "isloced = " + isLocked);
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Any headset-plug broadcast, whatever its state extras, sets the player volume to
            // 0.5.
            audioPlayer.setVolume(0.5f);
        }
    }

    /**
     * 状态码: 16 播放队列变化, 32 媒体信息变化, 48 播放进度, 64 播放状态变化
     */
    private void notifyStateChanged(int what) {
        // Every code first updates the session; updatePlaybackState acts on 32, 48 and 64 and
        // ignores 16.
        updatePlaybackState(what);

        if (what == 16) {
            try {
                if (serviceCallback != null) {
                    serviceCallback.onPlayQueueChanged(getQueue());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (what == 48) {
            MusicTrack track = getCurrentTrack();
            if (track != null) {
                // Reports when 5000 ms have passed or less than 2000 ms remain; e.g. duration
                // 60000 at position 58500 leaves 1500, so every tick reports. When duration()
                // returns -1 the difference is negative and every tick reports too.
                if (System.currentTimeMillis() - lastReportTime > 5000 || duration() - position() < 2000) {
                    lastReportTime = System.currentTimeMillis();
                    PlaybackReporter.reportPlayEvent(this, getAlbumId(), track.albumTitle, getTrackId(), position(), duration());
                }
            }
            try {
                if (serviceCallback != null) {
                    serviceCallback.onProgressChanged(getTrackId(), position(), duration());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the service lock, stops the current source (which flushes stats), then loads
     * queue[queueIndex]. Without autoStart nothing is opened, yet the seek and position callback
     * still run; with autoStart the source is opened, moved to its saved time and played.
     */
    private void loadCurrentTrack(boolean autoStart) {
        synchronized (this) {
            stop();
            MusicTrack track = getTrack(queueIndex);
            if (track != null) {
                // A track with mState 0 is skipped with a toast; consecutive such tracks chain
                // through gotoNext, which calls back into this method.
                if (track.mState == 0) {
                    WenkuToast.showLong(getApplicationContext(), "数据异常，自动跳转到下一个首");
                    gotoNext();
                    return;
                }

                // An unplayable track leaves the player stopped and the index unchanged.
                if (!checkPalyable(track, autoStart)) {
                    return;
                }

                if (autoStart)
                    audioPlayer.open(track.mSource);
                // mLastTime holds the whole-number offset written by sendStatTrackPlayDuration, so
                // 75 seeks to 75000.
                seek(track.mLastTime * 1000);

                try {
                    if (serviceCallback != null) {
                        serviceCallback.onQueuePositionChanged(queueIndex);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                if (autoStart)
                    play();
            } else {
                // A null track means queueIndex is out of range; gotoNext then wraps an index at
                // or past the end to 0.
                gotoNext();
            }
        }
    }

    /**
     * Returns false only when the track is non-null, its mState is not 1 and the model's
     * repeatMode is not 1; a null track counts as playable. isTip only controls the toast.
     */
    public boolean checkPalyable(MusicTrack track, boolean isTip) {
        if (track != null && track.mState != 1
                && playModel.repeatMode != 1) {
            if (isTip)
                WenkuToast.showLong(getApplicationContext(),
                        getString(R.string.nc_tips_audio_didnot_buy));
            return false;
        }
        return true;
    }

    /**
     * Same rule for the current track, without a toast.
     */
    public boolean checkPalyable() {
        MusicTrack temp = getCurrentTrack();
        if (temp != null && temp.mState != 1 && playModel.repeatMode != 1)
            return false;
        return true;
    }

    /**
     * Returns the current play queue position
     *
     * @return
     */
    public int getQueuePosition() {
        synchronized (this) {
            return queueIndex;
        }
    }

    /**
     * Choosing the current index with playback just resumes through start; any other call reports
     * the outgoing position in seconds and reloads, even for the same index without playback. The
     * index is not bounds-checked here; an out-of-range value takes loadCurrentTrack's null path.
     */
    public void setQueuePosition(int index, boolean playback) {
        synchronized (this) {
            if (queueIndex == index && playback) {
                start();
                return;
            }
            PlaybackReporter.reportTrackChange(MediaService.this, 3, getAlbumId(),
                    (int) (position() / 1000), getCurrentTrack(), false);
            queueIndex = index;
            loadCurrentTrack(playback);
        }
    }

    public String getTrackId() {
        MusicTrack track = getCurrentTrack();
        if (track != null) {
            return track.mId;
        }
        return "";
    }

    public MusicTrack getCurrentTrack() {
        return getTrack(queueIndex);
    }

    /**
     * Bounds check under the lock returns null for any index outside 0..size-1.
     */
    public MusicTrack getTrack(int position) {
        synchronized (this) {
            if (position >= 0 && position < queue.size()) {
                return queue.get(position);
            } else {
                return null;
            }
        }
    }

    public String getPlaylistId() {
        if (null != playModel) {
            return playModel.getPlaylistId();
        }
        return "";
    }

    public String getAlbumId() {
        MusicTrack currentTrack = getCurrentTrack();
        if (currentTrack != null && currentTrack.mId != null) {
            return currentTrack.mId;
        }
        return "";
    }

    /**
     * 获取当前播放专辑的图片
     */
    public String getAlbumCoverUrl() {
        return playModel != null ? playModel.coverUrl : "";
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the queue changes.
     */
    public List<MusicTrack> getQueue() {
        if (queue == null) {
            return null;
        }

        synchronized (this) {
            ArrayList<MusicTrack> ret = new ArrayList<MusicTrack>(queue.size());
            ret.addAll(queue);
            return ret;
        }
    }

    public int getQueueSize() {
        synchronized (this) {
            return queue.size();
        }
    }

    public boolean isPrepared() {
        return audioPlayer.isPrepared();
    }

    public float getVolume() {
        return audioPlayer.getVolume();
    }

    public void setVolume(float vol) {
        audioPlayer.setVolume(vol);
    }

    /**
     * Null-safe so callers after onDestroy get false instead of an exception.
     */
    public boolean isPlaying() {
        return audioPlayer == null ? false : audioPlayer.isPlaying();
    }

    /**
     * Ignores a null or empty model and does nothing once the player is released. When the track
     * ids differ from the queue, the queue is replaced and the track at getListSize() is loaded;
     * when they match, only the position moves.
     */
    private void applyPlayModel(PlayModel playModel, boolean noRestoreHistory, boolean autoPlay) {
        if (playModel != null && playModel.getTracks() != null && playModel.getTracks().size() > 0) {
            if (audioPlayer != null) {
                this.playModel = playModel;
                synchronized (this) {
                    final ArrayList<MusicTrack> tracks = playModel.getTracks();

                    // The queue is rebuilt only when the size differs or some mId at the same
                    // index is not an equal string. Otherwise only the position moves, and
                    // the track already loaded keeps playing.
                    boolean diff = false;
                    int count = queue.size();
                    int size = tracks.size();

                    if (count == size) {
                        for (int i = 0; i < tracks.size(); i++) {
                            if (!TextUtils.equals(tracks.get(i).mId, queue.get(i).mId)) {
                                diff = true;
                                break;
                            }
                        }
                    } else {
                        diff = true;
                    }

                    if (diff) {
                        audioPlayer.stop();
                        // getListSize() is used as the starting index when non-negative; e.g. 4
                        // sets queueIndex to 4 before the new tracks load, and a negative value
                        // starts at 0.
                        if (playModel.getListSize() >= 0) {
                            queueIndex = playModel.getListSize();
                        } else {
                            queueIndex = 0;
                        }

                        // A position of -1 clears the queue before adding, so this is a full
                        // replacement.
                        addTracks(tracks, -1);

                        notifyStateChanged(16);
                        loadCurrentTrack(autoPlay);
                        // Only openPlayer passes true, so explicit opens are saved and restores
                        // are not.
                        if (noRestoreHistory) {
                            saveHistory(playModel);
                        }
                    } else {
                        // If the index already matches, nothing happens, even when autoPlay is
                        // true.
                        if (playModel.getListSize() != getQueuePosition()) {
                            int position = playModel.getListSize();
                            setQueuePosition(position, autoPlay);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reports the outgoing track's position in seconds only if it is prepared, then applies the
     * model as an explicit open that saves history.
     */
    public void openPlayer(PlayModel playModel, boolean autoStart) {
        if (getCurrentTrack() != null && isPrepared()) {
            PlaybackReporter.reportTrackChange(MediaService.this, 4, getAlbumId(),
                    (int) (position() / 1000), getCurrentTrack(), false);
        }

        pendingOpen = false;
        applyPlayModel(playModel, true, autoStart);
    }

    public PlayModel getPlayModel() {
        return playModel;
    }

    /**
     * A negative position replaces the whole queue; a position past the end is clamped to append,
     * e.g. 10 on a 3-item queue inserts at 3.
     */
    private void addTracks(List<MusicTrack> tracks, int position) {
        int addSize = tracks.size();

        if (position < 0) {
            queue.clear();
            position = 0;
        }

        queue.ensureCapacity(queue.size() + addSize);

        if (position > queue.size()) {
            position = queue.size();
        }
        queue.addAll(position, tracks);
    }

    public boolean hasNext() {
        return getQueuePosition() < getQueueSize() - 1;
    }

    public boolean hasPre() {
        return getQueuePosition() > 0;
    }

    /**
     * True only when a next track exists and it has mState 1 or the model's repeatMode is 1; at
     * index 2 of 4 it checks index 3.
     */
    public boolean hasNextPay() {
        boolean has = hasNext();
        boolean hasPay = false;
        int checkIndex = queueIndex + 1;
        if (checkIndex <= getQueueSize() - 1) {
            MusicTrack track = queue.get(checkIndex);
            if (track != null && playModel != null
                    && (track.mState == 1 || playModel.repeatMode == 1))
                hasPay = true;
        }
        return hasPay && has;
    }

    /**
     * Mirror of hasNextPay for the track just before the current one.
     */
    public boolean hasPrePay() {
        boolean has = hasPre();
        boolean hasPay = false;
        int checkIndex = queueIndex - 1;
        if (checkIndex >= 0) {
            MusicTrack track = queue.get(checkIndex);
            if (track != null && playModel != null
                    && (track.mState == 1 || playModel.repeatMode == 1))
                hasPay = true;
        }
        return hasPay && has;
    }

    /**
     * Reports the outgoing position in seconds, then advances; used by the NEXT action and session
     * skip.
     */
    public int gotoNextAndSaveHistory() {
        PlaybackReporter.reportTrackChange(MediaService.this, 5, getAlbumId(), (int) (position() / 1000),
                getCurrentTrack(), false);
        return gotoNext();
    }

    /**
     * Returns the new index, or -1 with no model, at the end of the queue, or when the next track
     * is not playable. Listened time is flushed before the index changes.
     */
    public int gotoNext() {
        if (playModel == null)
            return -1;

        LogUtils2.d("MusicPlaybackService", "Going to next track");
        synchronized (this) {
            sendStatTrackPlayDuration(false, false);
            // An index at or past the end wraps to 0; e.g. size 3 with index 5 gives 0, while
            // index 2 gives 3, which is out of range and returns -1.
            int item = queueIndex < queue.size() ? (queueIndex + 1) : 0;
            if (item >= queue.size()) {
                return -1;
            }
            MusicTrack next = getTrack(item);
            if (!checkPalyable(next, true))
                return -1;
            queueIndex = item;
            loadCurrentTrack(true);

            // next is the track chosen here; getCurrentTrack may differ when loadCurrentTrack
            // skipped past an mState 0 track.
            if (serviceCallback != null) {
                try {
                    serviceCallback.onNextTrack(next, getCurrentTrack());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return queueIndex;
        }
    }

    /**
     * playModel is kept, so a later start finds no current track and returns through gotoNext
     * without playing.
     */
    public void clearPlayData() {
        stop();
        queue.clear();
        queueIndex = 0;
    }

    public void asyncGo(Runnable runnable) {
        executor.submit(runnable);
    }

    /**
     * Same rule as gotoNext without moving; -1 means there is no next track.
     */
    public int nextPos() {
        synchronized (this) {
            int nextPosIndex = queueIndex < queue.size() ? (queueIndex + 1) : 0;
            if (nextPosIndex >= queue.size()) {
                return -1;
            }
            return nextPosIndex;
        }
    }

    /**
     * Gives -1 at index 0, so callers must check it; only a negative index yields 0.
     */
    public int prePos() {
        synchronized (this) {
            return queueIndex > -1 ? (queueIndex - 1) : 0;
        }
    }

    /**
     * The outgoing track is reported before the checks, so a refused move is still reported; at
     * index 0 a toast shows and -1 is returned.
     */
    public int prev() {
        if (playModel == null)
            return -1;

        synchronized (this) {
            sendStatTrackPlayDuration(false, false);
            int item = queueIndex > -1 ? (queueIndex - 1) : 0;
            PlaybackReporter.reportTrackChange(MediaService.this, 6, getAlbumId(),
                    (int) (position() / 1000), getCurrentTrack(), false);
            if (item >= 0) {
                MusicTrack track = getTrack(item);
                if (!checkPalyable(track, true))
                    return -1;
                queueIndex = item;
                loadCurrentTrack(true);
                return queueIndex;
            } else {
                WenkuToast.showLong(getApplicationContext(), getString(R.string.nc_tips_no_pre_audio));
                return -1;
            }
        }
    }

    /**
     * Flushes listened time first so ticks are credited to the track being stopped;
     * loadCurrentTrack calls this before every load.
     */
    public void stop() {
        sendStatTrackPlayDuration(false, false);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        notifyStateChanged(64);
    }

    /**
     * An idle or errored player needs the current track reopened (resuming at its saved
     * mLastTime); otherwise play resumes the loaded source.
     */
    public void start() {
        if (playModel != null) {
            if (queue == null) {
                return;
            }
            if (audioPlayer.isError() || audioPlayer.isIdle()) {
                loadCurrentTrack(true);
            } else {
                play();
            }
        }
    }

    /**
     * Nothing starts without an audio-focus grant. After the grant, the media button is
     * registered, the effect session and media session are opened, the floating state is saved,
     * and the player starts; event 46 is then sent.
     */
    public void play(boolean resume) {
        if (!resume) {
            long elapsed = PlaybackClock.getElapsedSeconds();
            if (elapsed > 0) {
                PlaybackClock.getRemainingMillis();
            }
        }

        boolean status = requestAudioFocus();
        LogUtils2.d("MusicPlaybackService", "Starting playback: audio focus request focus = " + status);
        if (!status) {
            return;
        }
        registerMediaButton();
        openAudioEffectSession();
        VoiceFloatingPrefs.saveVoiceFloatingState(true);
        audioPlayer.start();
        notifyStateChanged(64);

        Event event = new Event(46, null);
        EventDispatcher.getInstance().sendEvent(event);
    }

    public void play() {
        play(false);
    }

    /**
     * Reports the position in seconds before pausing; focus-loss handling calls
     * pauseNoUpdateHistory instead to skip this report.
     */
    public void pause() {
        PlaybackReporter.reportTrackChange(MediaService.this, 7, getAlbumId(),
                (int) (position() / 1000), getCurrentTrack(), false);
        pauseNoUpdateHistory();
    }

    public void pauseNoUpdateHistory() {
        LogUtils2.d("MusicPlaybackService", "Pausing playback");
        audioPlayer.pause();
        notifyStateChanged(64);
    }

    /**
     * Each seek flushes listened time and resets the tick count; the position is cast to int, so
     * values above Integer.MAX_VALUE wrap.
     */
    public long seek(long position) {
        LogUtils2.d("MusicPlaybackService", "Service seek position=" + position);
        sendStatTrackPlayDuration(false, false);
        return audioPlayer.seekTo((int) position);
    }

    public long seekAndUpdateHistory(long position) {
        return seek(position);
    }

    /**
     * Clamps the target: below 0 seeks to 0, at or past the end seeks to 2000 ms before it. E.g.
     * position 50000, duration 60000, delta 15000 gives 65000, so it seeks to 58000.
     */
    public void seekRelative(long deltaInMs) {
        synchronized (this) {
            final long newpos = position() + deltaInMs;
            final long duration = duration();
            final long seek;
            if (newpos < 0) {
                seek = 0;
            } else if (newpos >= duration) {
                seek = duration - 2000;
            } else {
                seek = newpos;
            }
            seek(seek);
        }
    }

    public long position() {
        return audioPlayer.position();
    }

    public int getSecondPosition() {
        return audioPlayer.secondPosition();
    }

    /**
     * Prefers the player's value; before it is known, falls back to the track's mDuration times
     * 1000, e.g. 180 gives 180000, and -1 with no track.
     */
    public long duration() {
        if (audioPlayer.duration() > 0) {
            return audioPlayer.duration();
        } else {
            MusicTrack track = getCurrentTrack();
            if (track != null) {
                return track.mDuration * 1000L;
            }
        }
        return -1;
    }

    public float getPlaySpeed() {
        return audioPlayer.getPlaySpeed();
    }

    /**
     * Only rates from 1.0 to 2.0 inclusive reach the player; 0.75 returns false and leaves the
     * speed unchanged.
     */
    public boolean setPlaybackSpeed(float rate) {
        if (rate < 1.0f || rate > 2.0f) {
            return false;
        }
        return audioPlayer.setPlaybackSpeed(rate);
    }

    public void clearQueue() {
        clearPlayData();
    }

    public void delayShutdown(int delay) {
        PendingIntent.getBroadcast(this, 0, new Intent(ACTION_PAUSE),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Asks for full focus on the music stream; a null AudioManager counts as status 0, which is
     * not a grant.
     */
    private boolean requestAudioFocus() {
        int status = mAudioManager != null ? mAudioManager.requestAudioFocus(mAudioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : 0;
        return (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Called in onCreate and again on every play; exceptions are only printed.
     */
    private void registerMediaButton() {
        try {
            if (mAudioManager != null) {
                mAudioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(),
                        MediaButtonIntentReceiver.class.getName()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * // 播放类型
     *
     * @return
     */
    public int getPlaylistType() {
        return playModel != null ? playModel.getPlayType() : -1;
    }

    /**
     * PlayerHandler uses this to call player methods on the main thread rather than its own.
     */
    public void runMainThread(Runnable runnable) {
        mMainThreadHandler.post(runnable);
    }

    public void runMainThreadDelay(Runnable runnable, long delayMillis) {
        mMainThreadHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 获取音频seesionId
     *
     * @return audioSeesionId
     */
    public int getMediaSessionId() {
        // Returns the player's audio session id, not the MediaSessionCompat; the effect broadcasts
        // use it.
        synchronized (this) {
            return audioPlayer.getAudioSessionId();
        }
    }

    /**
     * Tells audio-effect apps that this session is closing and releases mediaSession; only
     * onDestroy calls this.
     */
    private void closeAudioEffectSession() {
        final Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getMediaSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);
        if (mediaSession != null) {
            mediaSession.release();
        }
    }

    /**
     * Sent on every play so effect apps can attach to the player's audio session; it also
     * activates the media session.
     */
    private void openAudioEffectSession() {
        final Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getMediaSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);
        if (mediaSession != null) {
            mediaSession.setActive(true);
        }
    }

    /**
     * Called by releaseIfIdle so the session stops claiming media buttons once the service is
     * idle.
     */
    private void deactivateSession() {
        if (mediaSession != null) {
            mediaSession.setActive(false);
        }
    }

    /**
     * Routes media-button broadcasts to MediaButtonIntentReceiver and maps session transport
     * controls onto the same service methods the broadcast commands use.
     */
    private void initMediaSession() {
        final ComponentName mediaButtonReceiverComponentName = new ComponentName(getApplicationContext(),
                MediaButtonIntentReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiverComponentName);
        PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                mediaButtonIntent, 0);
        try {
            // Construction errors are swallowed, leaving mediaSession null and skipping callback
            // setup.
            mediaSession = new MediaSessionCompat(this, "duervoice", mediaButtonReceiverComponentName,
                    mediaButtonReceiverPendingIntent);
        } catch (Throwable ex) {
        }
        if (mediaSession != null) {
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                        @Override
                        public void onPause() {
                            if (isPlaying())
                                pause();
                        }

                        @Override
                        public void onPlay() {
                            start();
                        }

                        @Override
                        public void onSeekTo(long pos) {
                            seek(pos);
                        }

                        @Override
                        public void onSkipToNext() {
                            gotoNextAndSaveHistory();
                        }

                        @Override
                        public void onSkipToPrevious() {
                            prev();
                        }

                        // Mirrors the CMD_STOP broadcast: pause, rewind to 0, remove the
                        // notification.
                        @Override
                        public void onStop() {
                            pause();
                            seek(0);
                            cancelNotification();
                        }
                    }
            );
            // Without these flags the session would not receive media-button and transport-control
            // events.
            mediaSession.setFlags(android.support.v4.media.session.MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | android.support.v4.media.session.MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }
    }

    /**
     * Only PLAYING or PAUSED is reported, with speed 1; codes 48 and 64 refresh the state, and 32
     * refreshes metadata and then state.
     */
    private void updatePlaybackState(int what) {
        final int playbackState = audioPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                : PlaybackStateCompat.STATE_PAUSED;
        // A negative or zero player position is reported as 0.
        final long position = position() > 0 ? position() : 0;

        if (what == 48
                || what == 64) {
            if (null != mediaSession) {
                mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(playbackState, position, 1)
                        .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                                | PlaybackStateCompat.ACTION_SEEK_TO).build());
            }
        }

        if (what == 32) {
            MusicTrack track = getCurrentTrack();

            if (track != null) {
                Bitmap albumArt = null;
                // The cached bitmap is used only for a matching url and only if it has not been
                // recycled; otherwise getArtworkOnline supplies it.
                if (coverCache.bitmap != null && !TextUtils.isEmpty(coverCache.url)
                        && coverCache.url.equals(track.mCoverUrl)) {
                    albumArt = coverCache.bitmap;
                    if (albumArt != null && albumArt.isRecycled()) {
                        albumArt = null;
                    }
                } else {
                    albumArt = getArtworkOnline(track.mCoverUrl);
                }

                if (mediaSession != null) {
                    // Title and album both use albumTitle; duration is clamped at 0 because
                    // duration() gives -1 when unknown, and the track number is 1-based from
                    // queueIndex.
                    mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.mArtist)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, track.mArtist)
                            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.albumTitle)
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.albumTitle)
                            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration() >= 0 ? duration() : 0)
                            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, getQueuePosition() + 1)
                            .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, getQueue().size())
                            .putString(MediaMetadataCompat.METADATA_KEY_GENRE, null)
                            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt).build());
                    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(playbackState, position, 1)
                            .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                                    | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_STOP
                                    | PlaybackStateCompat.ACTION_SEEK_TO).build());
                }
            }
        }
    }

    private void showNotification() {
        MediaNotifier.getInstance(this).showNotification();
    }

    /**
     * stopForeground(true) removes foreground status and its notification before the notifier
     * cancels its own.
     */
    private void cancelNotification() {
        stopForeground(true);
        MediaNotifier.getInstance(this).cancelNotification();
    }

    /**
     * 设置播放服务事件回调接口
     *
     * @param serviceCallback
     */
    public void setServiceCallback(MediaServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public Bitmap getArtworkOnline(String url) {
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reports listened time, then remembers where the track stopped. The offset is
     * MediaServiceClient.position() integer-divided by 1000, e.g. 95400 gives 95; a completed play
     * uses the track's full mDuration.
     */
    public void sendStatTrackPlayDuration(boolean download, boolean completedPlay) {
        long offset = MediaServiceClient.position() / 1000;

        if (completedPlay) {
            try {
                MusicTrack track = getCurrentTrack();
                if (track != null) {
                    offset = track.mDuration;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        PlaybackReporter.reportPlayback(this, getPlaylistId(), getAlbumId(), offset,
                playTicks, download);

        // The offset is saved only after some ticks, so repeated flushes without listening do not
        // overwrite the resume point.
        if (playTicks > 0) {
            try {
                MusicTrack track = getCurrentTrack();
                if (track != null) {
                    track.mLastTime = offset;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Always reset, so every caller starts a fresh count.
        playTicks = 0;
    }

    public String getGenreName() {
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    public void setIsFavorite(String id, boolean favorite) throws RemoteException {
    }

    public void setIsSubscribe(String id, boolean subscribe) throws RemoteException {
    }

    /**
     * Cached album cover bitmap and its url
     */
    class CoverCache {
        /**
         * Holds a bitmap together with the url it came from.
         */
        public CoverCache(Bitmap icon, String u) {
            bitmap = icon;
            url = u;
        }

        public Bitmap bitmap;
        public String url;
    }

    /**
     * Handles audio-focus events (5) and the stepwise volume fade-out (6) and fade-in (7) on the
     * background looper. Each message runs while holding the service lock, the same lock the queue
     * methods use. Volume level and the duck resume point persist between messages.
     */
    public static final class PlayerHandler extends Handler {

        private final MediaService mService;
        /**
         * Current ramp level from 0 to 1, starting at full volume.
         */
        private float volumeLevel = 1.0f;
        /**
         * Position captured when focus is lost with ducking, sought back to on regain; 0 means
         * nothing to restore.
         */
        private int resumePosition = 0;
        /**
         * Time of the duck or of the last restoring seek, used to pick how far to rewind.
         */
        private long resumeTime = 0;

        public PlayerHandler(final MediaService service, Looper looper) {
            super(looper);
            mService = service;
        }

        @Override
        public void handleMessage(final Message msg) {
            final MediaService service = mService;
            if (service == null) {
                LogUtils2.e("MusicPlaybackService", "MusicPlayerHandler mService is null");
                return;
            }
            // Holding the service lock keeps queue and player calls from other threads out while a
            // message runs.
            synchronized (service) {
                switch (msg.what) {
                    // 音频焦点变化
                    case 5:
                        LogUtils2.d("MusicPlaybackService", "Received audio focus change event " + msg.arg1);
                        switch (msg.arg1) {
                            // Ducking starts a fade-out and records position and time; pending 6
                            // and 7 messages are removed first so two ramps never overlap.
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                if (service.isPlaying()) {
                                    removeMessages(6);
                                    removeMessages(7);
                                    sendEmptyMessage(6);
                                    resumePosition = (int) service.position();
                                    resumeTime = System.currentTimeMillis();
                                }
                                break;

                            // Playback is paused on the main thread; pausedByFocus is true only
                            // for a transient loss, so a permanent loss never auto-resumes.
                            case AudioManager.AUDIOFOCUS_LOSS:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                if (service.isPlaying()) {
                                    service.pausedByFocus = (msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
                                    service.runMainThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            service.pauseNoUpdateHistory();
                                        }
                                    });
                                }
                                break;
                            // If focus loss had paused playback, play(true) resumes after the
                            // delay and the fade-in starts after the same delay; otherwise a
                            // ducked session is restored and faded in.
                            case AudioManager.AUDIOFOCUS_GAIN:
                                if (!service.isPlaying() && service.pausedByFocus) {
                                    long delay = 0;
                                    // One device model on API level 23 gets a 3000 ms delay; every
                                    // other device resumes at once.
                                    if (Build.MODEL.equals("Nexus 6") && Build.VERSION.SDK_INT == 23) {
                                        delay = 3000;
                                    }
                                    service.runMainThreadDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            service.play(true);
                                        }
                                    }, delay);
                                    removeMessages(7);
                                    removeMessages(6);
                                    sendEmptyMessageDelayed(7, delay);
                                } else {
                                    // Only a saved position above 1000 is restored; if more than a
                                    // second has passed since the duck it rewinds 200 ms,
                                    // otherwise 50 ms. E.g. ducked at 42000 and regained 3 s
                                    // later, it seeks to 41800.
                                    if (resumePosition > 1000) {
                                        if (System.currentTimeMillis() - resumeTime > 1000) {
                                            resumeTime = System.currentTimeMillis();
                                            service.seek(resumePosition - 200);
                                        } else {
                                            service.seek(resumePosition - 50);
                                        }

                                        resumePosition = 0;
                                    }
                                    removeMessages(7);
                                    removeMessages(6);
                                    sendEmptyMessage(7);
                                }
                                // Cleared on every gain, whichever branch ran.
                                service.pausedByFocus = false;
                                break;
                            default:
                                break;
                        }
                        break;
                    // 音量渐弱
                    case 6:
                        // Lowers volume by 0.05 every 10 ms; once the level is at or below 0.1 it
                        // snaps to 0 and stops. From full volume that is about 18 steps, roughly
                        // 180 ms.
                        volumeLevel -= .05f;
                        if (volumeLevel > .1f) {
                            sendEmptyMessageDelayed(6, 10);
                        } else {
                            volumeLevel = .0f;
                        }
                        service.audioPlayer.setVolume(volumeLevel);
                        break;
                    // 音量渐强
                    case 7:
                        // Raises volume by 0.05 every 10 ms until it reaches 1.0, then clamps;
                        // from 0 that is about 20 steps, roughly 200 ms.
                        volumeLevel += .05f;
                        if (volumeLevel < 1.0f) {
                            sendEmptyMessageDelayed(7, 10);
                        } else {
                            volumeLevel = 1.0f;
                        }
                        service.audioPlayer.setVolume(volumeLevel);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
