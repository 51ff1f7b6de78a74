/*
 * Wraps one MediaPlayer for a media service and keeps its lifecycle in an integer state (-1 error,
 * 2 prepared, 3 started, 4 paused, 5 completed, with 0 also idle) that gates player calls. open
 * resets the player; content URIs are then prepared inline, while other URLs get tracking
 * parameters and are prepared asynchronously on a worker looper, guarded by a ten-second timeout
 * on the main handler. start, pause and seekTo calls made before preparation are stored as pending
 * values and applied in onPrepared. Results and state changes go to the PlaybackCallback listener.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class PlaybackControl implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Last percent reported by onBufferingUpdate, returned by secondPosition once prepared.
     */
    public int bufferedPercent;
    public MediaPlayer mPlayer;
    public float mVolume;
    /**
     * Worker looper started in the constructor; UrlPrepareTask runs on it so network preparation
     * stays off the caller's thread.
     */
    public LooperThread progressUpdater;
    public int mCurrentState = 0;
    public String url;
    /**
     * Holds 3 or 4 when start or pause is requested before the player is prepared; onPrepared
     * applies it, then resets it to 0.
     */
    public int pendingState = 0;
    public PlaybackCallback listener;
    public MediaService mService;
    public UrlPrepareTask urlPrepareTask;
    /**
     * Seek target in milliseconds stored while unprepared; 0 means none.
     */
    public int pendingSeekPosition = 0;
    public float playbackSpeed = 1.0f;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * timeout and delayed callbacks run there.
     */
    public Handler mHandler = new Handler();
    public TimeoutTask timeoutTask;

    public PlaybackControl(MediaService service) {
        this.mVolume = 1.0f;
        this.mService = service;
        this.progressUpdater = new LooperThread();
        this.progressUpdater.start();
    }

    @SuppressLint({"NewApi"})
    public boolean open(String url) {
        if (this.mPlayer == null) {
            this.mPlayer = new MediaPlayer();
            // Wake mode 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running during
            // playback.
            this.mPlayer.setWakeMode(this.mService, 1);
        }
        return this.prepareSource(this.mPlayer, url);
    }

    private boolean prepareSource(MediaPlayer mp, String mrl) {
        this.mCurrentState = 1;
        this.pendingState = 0;
        this.pendingSeekPosition = 0;
        try {
            // stop resets the player and clears url, so it must run before url is set to the new
            // source; the listener also gets onStopped with the previous url.
            this.stop();
            if (this.listener != null) {
                this.listener.setLoading(true);
            }
            this.url = mrl;
            // Any timeout left from an earlier open is cancelled so it cannot fail this new
            // source.
            if (this.timeoutTask != null) {
                this.timeoutTask.stopTimer();
                this.mHandler.removeCallbacks(this.timeoutTask);
                this.timeoutTask = null;
            }
            // Completion is detached until onPrepared reattaches it, so a reset player cannot
            // report completion of the old track.
            mp.setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
            // Stream type 3 is AudioManager.STREAM_MUSIC.
            mp.setAudioStreamType(3);
            mp.setOnErrorListener(this);
            mp.setOnBufferingUpdateListener(this);
            mp.setOnPreparedListener(this);
            if (mrl.startsWith("content://")) {
                mp.setDataSource(this.mService, Uri.parse(mrl));
                mp.prepare();
            } else {
                if (this.urlPrepareTask != null) {
                    this.urlPrepareTask.stopRunning();
                    this.progressUpdater.removeCallbacks(this.urlPrepareTask);
                    this.urlPrepareTask = null;
                }
                // Remote sources are prepared on the worker thread, guarded by a timeout
                this.urlPrepareTask = new UrlPrepareTask(mrl, mp);
                // The 500 ms delay leaves the reset from stop finished before setDataSource runs
                // under the same lock.
                this.progressUpdater.postDelayed(this.urlPrepareTask, 500L);
                this.timeoutTask = new TimeoutTask();
                // If onPrepared, onError, pause or another open does not cancel this within 10 s,
                // TimeoutTask reports an error.
                this.mHandler.postDelayed(this.timeoutTask, 10000L);
            }
            return true;
        } catch (Exception e) {
            // Any exception here, such as a bad content URI, leaves the error state and clears the
            // loading indicator.
            this.mCurrentState = -1;
            if (this.listener != null) {
                this.listener.setLoading(false);
            }
            e.printStackTrace();
            return false;
        }
    }

    public String appendTrackingParams(String mrl) {
        if (TextUtils.isEmpty(mrl)) {
            return mrl;
        } else {
            String host = Uri.parse(mrl).getHost();
            return host == null || !host.endsWith("media.example") ? mrl : (mrl.contains("?") ? mrl + "&" : mrl + "?") + "fr=3&bid=13&pid=1";
        }
    }

    public boolean isPrepared() {
        // Prepared, started and paused all count as prepared.
        return this.mPlayer != null && (this.mCurrentState == 2 || this.mCurrentState == 3 || this.mCurrentState == 4);
    }

    public boolean isPlaying() {
        // Also true while a start is pending, so callers see playing intent during loading.
        return this.mCurrentState == 3 || this.pendingState == 3;
    }

    public float getPlaySpeed() {
        return this.playbackSpeed;
    }

    @SuppressLint({"NewApi"})
    public boolean setPlaybackSpeed(float speed) {
        // Only speeds from 1.0 to 2.0 inclusive on a prepared player are tried; 0.5 or 2.5 return
        // false without touching the player.
        return !(speed < 1.0F) && !(speed > 2.0F) && this.isPrepared() && this.applyPlaybackSpeed(speed);
    }

    @SuppressLint({"NewApi"})
    private boolean applyPlaybackSpeed(float speed) {
        boolean playing = this.isPlaying();
        // PlaybackParams exists from API 23, and it is reached by reflection here, so older
        // devices simply report failure.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else {
            try {
                Class paramsClass = Class.forName("android.media.PlaybackParams");
                if (paramsClass == null) {
                    return false;
                } else {
                    Class mPlayerClass = this.mPlayer.getClass();
                    Method getParamsMethod = mPlayerClass.getMethod("getPlaybackParams");
                    getParamsMethod.setAccessible(true);
                    Method setParamsMethod = mPlayerClass.getMethod("setPlaybackParams", paramsClass);
                    setParamsMethod.setAccessible(true);
                    Object paramsObj = getParamsMethod.invoke(this.mPlayer);
                    Method setSpeedMethod = paramsClass.getMethod("setSpeed", Float.TYPE);
                    setSpeedMethod.setAccessible(true);
                    setSpeedMethod.invoke(paramsObj, speed);
                    setParamsMethod.invoke(this.mPlayer, paramsObj);
                    // Setting playback params can start a paused player, so one that was not
                    // playing is paused now and again 200 ms later.
                    if (!playing) {
                        this.pause();
                        this.mHandler.postDelayed(new Runnable() {
                            public void run() {
                                PlaybackControl.this.pause();
                            }
                        }, 200L);
                    }

                    // The speed is recorded only after the player accepted it; stop resets it to
                    // 1.0.
                    this.playbackSpeed = speed;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public void start() {
        if (this.isPrepared()) {
            this.mPlayer.start();
            this.mCurrentState = 3;
            if (this.listener != null) {
                this.listener.onStarting(this.url);
            }
        } else {
            // Deferred start: onPrepared calls start again when it sees pendingState 3.
            this.pendingState = 3;
        }

    }

    /**
     * Pausing cancels a pending timeout, so a source paused during loading is not later reported
     * as failed.
     */
    public void pause() {
        if (this.timeoutTask != null) {
            this.timeoutTask.stopTimer();
            this.mHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }

        if (this.isPrepared()) {
            if (this.mPlayer.isPlaying()) {
                this.mPlayer.pause();
            }

            this.mCurrentState = 4;
            if (this.listener != null) {
                this.listener.onPaused(this.url);
            }
        } else {
            this.pendingState = 4;
        }

    }

    public void stop() {
        String stoppedUrl = this.url;
        // Uses the same monitor as UrlPrepareTask.run, so a queued preparation cannot set a data
        // source while the player is being reset.
        synchronized (this) {
            this.playbackSpeed = 1.0F;
            this.url = null;
            this.mCurrentState = 0;
            this.pendingState = 0;
            if (this.urlPrepareTask != null) {
                this.urlPrepareTask.stopRunning();
                this.progressUpdater.removeCallbacks(this.urlPrepareTask);
                this.urlPrepareTask = null;
            }
            if (this.mPlayer != null) {
                this.mPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener) null);
                this.mPlayer.reset();
            }
        }
        // Notified outside the lock, with the url captured before it was cleared.
        if (listener != null) {
            listener.onStopped(stoppedUrl);
        }

    }

    public boolean isError() {
        return this.mCurrentState == -1;
    }

    public boolean isIdle() {
        return this.mCurrentState == 0 || this.mCurrentState == 5;
    }

    /**
     * Unlike stop, this releases the MediaPlayer and nulls it, so a later open creates a new one;
     * it also calls quit2 on the worker looper.
     */
    public void release() {
        if (this.timeoutTask != null) {
            this.timeoutTask.stopTimer();
            this.mHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
        this.url = null;
        this.mCurrentState = 0;
        this.pendingState = 0;
        if (this.mPlayer != null) {
            this.mPlayer.release();
            this.mPlayer = null;
        }
        this.progressUpdater.quit2();
    }

    public long duration() {
        return this.isPrepared() ? (long) this.mPlayer.getDuration() : -1L;
    }

    public long position() {
        if (this.isPrepared()) {
            return (long) this.mPlayer.getCurrentPosition();
        } else {
            // Before preparation this reports the stored seek target, or -1 when none is set.
            return this.pendingSeekPosition > 0 ? (long) this.pendingSeekPosition : -1L;
        }
    }

    public int secondPosition() {
        return this.isPrepared() ? this.bufferedPercent : -1;
    }

    public long seekTo(int msec) {
        if (this.isPrepared()) {
            this.pendingSeekPosition = 0;
            this.mPlayer.seekTo(msec);
            return (long) msec;
        } else {
            // The target is applied in onPrepared only if it is below the duration; seeking to
            // 30000 on a 20000 ms track is dropped.
            this.pendingSeekPosition = msec;
            return -1L;
        }
    }

    public void setVolume(float vol) {
        try {
            // Volume is recorded only when it reached a prepared player, so getVolume reflects the
            // last applied value.
            if (this.isPrepared()) {
                this.mPlayer.setVolume(vol, vol);
                this.mVolume = vol;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getVolume() {
        return this.mVolume;
    }

    public int getAudioSessionId() {
        return this.mPlayer != null ? this.mPlayer.getAudioSessionId() : 0;
    }

    private void onPlaybackError(int what, int extra) {
        // Captured first because stop clears url; the error state is set after stop, which would
        // otherwise overwrite it with 0.
        String failedUrl = this.url;
        this.pause();
        this.stop();
        this.mCurrentState = -1;
        if (this.listener != null) {
            this.listener.setLoading(false);
        }

        if (this.listener != null) {
            this.listener.onPlayError(failedUrl, what, extra);
        }

    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.timeoutTask != null) {
            this.timeoutTask.stopTimer();
            this.mHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }

        this.onPlaybackError(what, extra);
        return false;
    }

    public void onCompletion(MediaPlayer mp) {
        if (mp == this.mPlayer && this.isPrepared()) {
            // Completion well before the end is treated as a playback failure
            if (this.position() < this.duration() - 2000L) {
                this.onPlaybackError(0, 0);
            } else {
                this.mCurrentState = 5;
                // The listener is told 2 s later and reads url at that time.
                this.mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (PlaybackControl.this.listener != null) {
                            PlaybackControl.this.listener.onCompletion(PlaybackControl.this.url);
                        }

                    }
                }, 2000L);
            }
        }

    }

    public void onPrepared(MediaPlayer mp) {
        if (this.timeoutTask != null) {
            this.timeoutTask.stopTimer();
            this.mHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }

        this.mCurrentState = 2;
        if (this.listener != null) {
            // The listener learns the pending seek and whether playback will start before those
            // pending requests are applied below.
            this.listener.onReady(this.url, (long) this.pendingSeekPosition, this.pendingState == 3);
        }

        if (this.pendingState == 3) {
            this.start();
        } else if (this.pendingState == 4) {
            this.pause();
        }

        if (this.pendingSeekPosition > 0 && (long) this.pendingSeekPosition < this.duration()) {
            this.seekTo(this.pendingSeekPosition);
            this.pendingSeekPosition = 0;
        }

        this.pendingState = 0;
        // Completion is attached only now, after the pending start, pause and seek have been
        // applied.
        mp.setOnCompletionListener(this);
        if (this.listener != null) {
            this.listener.setLoading(false);
        }

    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The previous value is checked before this update, so a report is forwarded unless the
        // last stored percent was above 100.
        if (this.bufferedPercent <= 100 && this.listener != null) {
            this.listener.onBufferingUpdate(percent);
        }
        this.bufferedPercent = percent;
    }

    public void setCallback(PlaybackControl.PlaybackCallback listener) {
        this.listener = listener;
    }

    public interface PlaybackCallback {
        void setLoading(boolean loading);

        void onCompletion(String url);

        boolean onPlayError(String url, int what, int extra);

        void onBufferingUpdate(int percent);

        void onReady(String url, long position, boolean playWhenReady);

        void onStopped(String url);

        void onPaused(String url);

        void onStarting(String url);
    }

    class UrlPrepareTask implements Runnable {
        public String url;
        public MediaPlayer player;
        public boolean isRunning;

        public UrlPrepareTask(String url, MediaPlayer player) {
            this.url = url;
            this.player = player;
            this.isRunning = true;
        }

        public void stopRunning() {
            this.isRunning = false;
        }

        /**
         * Holds the control's monitor for the whole preparation, and isRunning is checked again
         * after building the URL because stop can clear it from another thread.
         */
        public void run() {
            synchronized (PlaybackControl.this) {
                if (this.isRunning && this.player != null && !TextUtils.isEmpty(this.url)) {
                    try {
                        String trackedUrl = PlaybackControl.this.appendTrackingParams(this.url);
                        if (this.isRunning) {
                            // Failure to set the source or start async preparation leaves the
                            // error state; success ends in onPrepared or onError.
                            PlaybackControl.this.mPlayer.setDataSource(PlaybackControl.this.mService, Uri.parse(trackedUrl));
                            PlaybackControl.this.mPlayer.prepareAsync();
                        }
                    } catch (Exception e) {
                        PlaybackControl.this.mCurrentState = -1;
                        if (PlaybackControl.this.listener != null) {
                            PlaybackControl.this.listener.setLoading(false);
                        }

                        e.printStackTrace();
                    }
                }
            }

        }
    }

    class TimeoutTask implements Runnable {
        /**
         * Set by stopTimer; once true, run does nothing even if it was already queued.
         */
        public boolean timedOut = false;

        public TimeoutTask() {
        }

        public void run() {
            if (!this.timedOut) {
                // Treats a slow preparation like a playback failure: pause, stop, error state and
                // onPlayError.
                PlaybackControl.this.onPlaybackError(0, 0);
            }

        }

        public void stopTimer() {
            this.timedOut = true;
        }
    }
}
