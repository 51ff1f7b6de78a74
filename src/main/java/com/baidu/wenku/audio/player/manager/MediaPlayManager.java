/*
 * A single ExoPlayer instance plays a list of audio tiles and holds the index of the current tile,
 * passing player events out to registered listeners. Control runs from play(position) into
 * play(audio), which builds an HTTP media source with a cookie, prepares the player and starts it.
 * The inner listener reacts to buffering, ready and ended states. It drives the once-a-second
 * progress task, the foreground notification, the noisy-audio receiver and the automatic move to
 * the next tile. Volume and mute go straight to the system music stream, and these and playback
 * speed are stored in shared preferences.
 */
package com.baidu.wenku.audio.player.manager;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.player.AudioPlayerManager;
import com.baidu.wenku.audio.player.timer.SleepTimerManager;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;
import com.baidu.wenku.audio.receiver.NoisyAudioReceiver;
import com.baidu.wenku.audio.receiver.SettingsObserver;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * * 播放管理类 *
 *
 * @Comments 负责歌曲播放、暂停、停止，播放进度等信息 *
 */
public class MediaPlayManager implements PlaybackController {
    /**
     * The one player behind every state query (isIdle, isPlaying, isPausing, isPrepareing), so
     * those queries all read its current playback state.
     */
    public SimpleExoPlayer exoPlayer;
    // 播放源列表

    public List<AudioTile> mAudioList;
    /**
     * Last volume this class set or read from the music stream; setMute(false) restores the stream
     * to this level.
     */
    public int currentVolume;
    // 是否静音
    public boolean muted;
    // 记录当前播放位置
    public int currentIndex;
    // 监听器列表
    public List<OnPlayerEventListener> listeners;
    /**
     * May be null; foreground start and stop calls are skipped while it is null, and quit() sets
     * it back to null.
     */
    public Service service;
    /**
     * Tile last passed to play(AudioTile) and sent with every listener callback; set to null by
     * setSource on a non-empty list and by release().
     */
    public AudioTile currentAudio;
    /**
     * Registered with noisyFilter when playback becomes ready and playing, and unregistered on
     * pause, stop, track end and quit.
     */
    public NoisyAudioReceiver noisyReceiver;
    public IntentFilter noisyFilter;
    public SettingsObserver settingsObserver;
    /**
     * start() begins playback only when this helper's isPlayAllowed() returns true; it is
     * activated in the constructor and again on every ready-and-playing state, and released in
     * quit().
     */
    public PlaybackHelper playerHelper;
    /**
     * Bound to the looper of the thread that builds the singleton; progressTask and its reposts
     * run there.
     */
    public Handler mHandler;
    public long lastStartTime;
    /**
     * Normally true; when false, the next STATE_READY callback stops playback and sets it back to
     * true, so it acts once.
     */
    public boolean stopPending;

    /**
     * Sends buffered percentage and position to listeners, then reposts itself after 1000 ms only
     * while still playing, so a pause or track end lets the chain stop by itself.
     */
    public Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            notifyBuffering(exoPlayer.getBufferedPercentage());
            notifyProgress();
            // Callers remove this task before posting it again, which keeps exactly one chain
            // running.
            if (isPlaying()) {
                // 每秒更新一次播放进度
                mHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Private so only SingletonHolder builds it; the index starts at -1, which keeps the
     * position-based notifications silent until a tile is played.
     */
    private MediaPlayManager() {
        mAudioList = new ArrayList<>(32);
        currentIndex = -1;
        mHandler = new Handler();
        lastStartTime = 0;
        stopPending = true;

        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        exoPlayer = ExoPlayerFactory.newSimpleInstance(App.getInstance().app, trackSelector);
        exoPlayer.addListener(new PlayerEventListener());

        // Synchronized wrapper so single add and remove calls from different threads don't corrupt
        // the list.
        listeners = Collections.synchronizedList(new LinkedList<OnPlayerEventListener>());

        // Starts from the system music volume and the stored mute flag, both read once here.
        currentVolume = getVolume();
        muted = SharedPreferenceCache.getInstance().getBoolean("isMute", false);

        noisyReceiver = new NoisyAudioReceiver();
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        playerHelper = new PlaybackHelper(this);
        playerHelper.activate();

        // Constructor registrations (settings observer) are undone in quit(), not in release().
        registerSettingsObserver();

    	SleepTimerManager.init();
    }

    /**
     * Turns ExoPlayer state callbacks into this class's side effects and listener notifications.
     */
    private class PlayerEventListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    //缓冲中
                    notifyBuffering(exoPlayer.getBufferedPercentage());

                    break;
                case Player.STATE_ENDED:
                    //播放结束
                    mHandler.removeCallbacks(progressTask);
                    unregisterNoisyReceiver();
                    NotificationHelper.updateNotification(currentAudio);

                    notifyCompletion();
                    // Read before next() because next() moves currentIndex when it plays a tile;
                    // with 3 tiles at index 2 this is false and next() calls play(3), which only
                    // reports out-of-index tag 1.
                    boolean hasFollowing = hasNext();
                    next();

                    // A running sleep timer is stopped at track end; with no following tile,
                    // stopPending is set to false so the next ready state stops playback.
                    if (SleepTimerManager.getInstance().isRunning()) {
                        stopPending = !hasFollowing;
                        SleepTimerManager.getInstance().stop();
                    }

                    break;
                case Player.STATE_READY:
                    // Only a ready state that is also set to play triggers this work; a
                    // ready-but-paused state skips the progress task, foreground notification,
                    // receiver and onStart.
                    if (playWhenReady) {
                        mHandler.removeCallbacks(progressTask);
                        mHandler.post(progressTask);

                        Notification notification = NotificationHelper.buildNotification(currentAudio);
                        if (service != null && notification != null) {
                            service.startForeground(NotificationHelper.notificationId, notification);
                        }
                        playerHelper.activate();
                        App.getInstance().app.registerReceiver(noisyReceiver, noisyFilter);

                        notifyStart();
                    }
                    if (!stopPending) {
                        stop();
                        stopPending = true;
                    }

                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            //播放器内部错误.
            notifyError(error.getMessage());
        }

        @Override
        public void onSeekProcessed() {
            notifySeek();
        }

    }

    /**
     * Holder class idiom: the JVM creates the instance on first access to this class and makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        public static MediaPlayManager instance = new MediaPlayManager();

        public static MediaPlayManager getInstance() {
            return instance;
        }
    }

    public static MediaPlayManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Picks the action from the player state: buffering stops, playing pauses, paused resumes, and
     * idle or ended replays the current index; with index -1 that becomes play(-1), which reports
     * tag 0.
     */
    @Override
    public void playOrPause() {
        if (isPrepareing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else {
            play(getCurrentAudioPosition());
        }
    }

    /**
     * An empty list returns without notifying; a negative position reports tag 0 and one at or
     * past the end reports tag 1, and in both cases currentIndex stays unchanged.
     */
    @Override
    public void play(int position) {
        LogUtils2.d("--------------addSource--------播放列表的长度-当前播放位置-position:" + position);
        if (null == mAudioList || mAudioList.isEmpty())
            return;

        if (position < 0) {
            notifyPositionOutOfIndex(0);
            return;
        }

        if (position >= mAudioList.size()) {
            notifyPositionOutOfIndex(1);
            return;
        }


        currentIndex = position;
        AudioTile music = mAudioList.get(position);
        // A tile that canPlay rejects only triggers a toast; playback of it still goes ahead.
        if (!AudioPlayerManager.getInstance().canPlay(music.mAudioId)) {
            WenkuToast.show(App.getInstance().app.getString(R.string.media_play_pay_tip));
        }
        play(music);
    }

    /**
     * currentIndex is not changed here; play(int) sets it before calling. Stopping the player
     * first drops the previous source before the new one is prepared.
     */
    public void play(AudioTile audio) {
        currentAudio = audio;
        exoPlayer.stop();
        String bduss_value = "wk_video_id=" + audio.mAudioId;
        // The Cookie header joins the account service's session value and the tile id, separated
        // by a semicolon, and is sent on each HTTP request for this source.
        String cookie_value = "BDUSS=" + ServiceLocator.getInstance().getAccountService().getBduss() + ";" + bduss_value;
        // Despite its name, this holds the user-agent string built by ExoPlayer's Util, passed as
        // the HTTP factory's user agent.
        String mCacheDir = Util.getUserAgent(App.getInstance().app, "wk");

        // 8000 ms connect and read timeouts; the last argument allows redirects between http and
        // https.
        DefaultHttpDataSourceFactory bandwidthMeter = new DefaultHttpDataSourceFactory(mCacheDir, null
                , 8000, 8000, true);//ConectionTimeout,和read
        bandwidthMeter.getDefaultRequestProperties().set("Cookie",
                cookie_value);
        // DefaultDataSourceFactory uses the cookie-carrying HTTP factory for network URIs and also
        // handles local schemes such as file and asset.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(App.getInstance().app, null, bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ExtractorMediaSource mediaSource = new ExtractorMediaSource((Uri.parse(audio.mUrl))
                , dataSourceFactory, extractorsFactory, null, null);
        exoPlayer.prepare(mediaSource);
        // Listeners learn of the new track before start(); onStart itself comes later from the
        // STATE_READY callback.
        notifyTrackChange();
        start();
    }

    /**
     * Sets the global audio-started flag and requests playback; when the helper disallows play,
     * the source stays prepared but not playing.
     */
    public void start() {
        resetStartState();
        lastStartTime = System.currentTimeMillis();
        LogUtils2.d("--------------MediaPlayManager-------start");
        WKConfig.getInstance();
        WKConfig.audioStarted = true;
        if (playerHelper.isPlayAllowed()) {
            exoPlayer.setPlayWhenReady(true);
        }

    }

    @Override
    public void pause() {
        // Returns unless actually playing, so a call while buffering or paused does nothing.
        if (!isPlaying()) {
            LogUtils2.e(" pause , but !isPlaying = " + isPlaying());
            return;
        }

        exoPlayer.setPlayWhenReady(false);
        mHandler.removeCallbacks(progressTask);
        NotificationHelper.updateNotification(currentAudio);
        if (service != null) {
            // stopForeground(false) drops foreground status but keeps the notification, which was
            // just refreshed to the paused state.
            service.stopForeground(false);
        }

        App.getInstance().app.unregisterReceiver(noisyReceiver);
        notifyPaused();
    }

    @Override
    public void stop() {
        // A no-op when idle; otherwise it ends the progress chain and the receiver, leaves the
        // foreground, stops the player and then cancels every notification.
        if (isIdle())
            return;
        mHandler.removeCallbacks(progressTask);
        unregisterNoisyReceiver();

        NotificationHelper.updateNotification(currentAudio);
        if (service != null) {
            service.stopForeground(false);
        }
        exoPlayer.stop();
        NotificationHelper.cancelAll();
        notifyStop();
    }

    /**
     * Clears currentAudio before notifying, so onRelease goes out (if currentIndex is not -1) with
     * no current tile.
     */
    public void release() {
        if (null == exoPlayer)
            return;

        currentAudio = null;
        exoPlayer.stop();
        exoPlayer.release();
        notifyRelease();
    }

    /**
     * Undoes registrations made by the constructor and by playback, and drops all listeners; the
     * player itself is freed only by release().
     */
    public void quit() {
        this.service = null;
        mHandler.removeCallbacks(progressTask);
        unregisterNoisyReceiver();

        playerHelper.release();
        NotificationHelper.cancelAll();
        unregisterSettingsObserver();

        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void close() {
        // pause() does nothing unless playing, but the notifications are cancelled either way.
        pause();
        NotificationHelper.cancelAll();
    }

    /**
     * 是否有下一首
     */
    @Override
    public boolean hasNext() {
        if (null != mAudioList && !mAudioList.isEmpty() && currentIndex + 1 < mAudioList.size()) {
            return true;
        }
        return false;
    }

    @Override
    public void next() {
        // Does not check hasNext(); at the last tile, play() reports out-of-index tag 1 instead of
        // playing.
        if (null != mAudioList && !mAudioList.isEmpty()) {
            int position = currentIndex + 1;
            play(position);
        }
    }

    /**
     * 是否有上一首
     */
    @Override
    public boolean hasPrev() {
        // Depends only on the index: index 0 or -1 gives false, and the list itself is not
        // checked.
        if (currentIndex - 1 >= 0) {
            return true;
        }
        return false;
    }

    public void prev() {
        if (null != mAudioList && !mAudioList.isEmpty()) {
            // At index 0 this calls play(-1), which reports tag 0 and plays nothing.
            int position = currentIndex - 1;
            play(position);
        }
    }

    @Override
    public void seekTo(int position) {
        // Takes seconds and converts them to the player's milliseconds, e.g. 90 becomes 90000.
        exoPlayer.seekTo(position * 1000);
    }

    public void setVolume(int volume) {
        int max = getMaxVolume();
        muted = false;
        // Clamps to the range from 20% of max up to max; with max 15, a request of 2 becomes 3 and
        // 20 becomes 15.
        if (volume >= max) {
            volume = max;
        } else if (volume <= (max * 0.2f)) {
            volume = (int) (max * 0.2f);
        }

        // The clamped value reaches 0 only when max is below 5 (e.g. max 4 gives (int) 0.8 = 0),
        // which is when muted becomes true.
        if (volume <= 0) {
            muted = true;
        }
        // delta is taken against the system volume before the change, e.g. moving from 6 to 9
        // gives delta 3.
        int delta = volume - getVolume();
        currentVolume = volume;
        // Outside the buffering and ready states only currentVolume changes; the stream, the
        // stored flag and listeners are left alone.
        if (isPlaying() || isPausing() || isPrepareing()) {
            AudioManager audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            SharedPreferenceCache.getInstance().putBoolean("isMute", muted);
            notifyVolumeChange(volume, delta);
        }
    }

    @Override
    public void refreshVolume() {
        // Re-reads the system music volume without notifying listeners.
        currentVolume = getVolume();
    }

    /**
     * 获取当前音量
     */
    public int getVolume() {
        int volume = 0;
        // Returns 0 if the audio service lookup throws.
        try {
            AudioManager audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            volume = 0;
        }
        return volume;
    }

    /**
     * 获取最大音量
     */
    public int getMaxVolume() {
        AudioManager audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置静音状态
     */
    public void setMute(boolean mute) {
        // Compares with the stored flag rather than the muted field, so a request matching the
        // saved value is ignored.
        if (mute == SharedPreferenceCache.getInstance().getBoolean("isMute", false)) {
            return;
        }
        muted = mute;
        if (isPlaying() || isPausing() || isPrepareing()) {
            if (mute) {
                // delta is the negative of the volume before muting, e.g. 9 gives -9.
                int delta = -getVolume();
                AudioManager audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                notifyVolumeChange(0, delta);
            } else {
                // Unmute restores the remembered level through setVolume, which also saves the
                // flag and notifies listeners.
                setVolume(currentVolume);
            }

            //保存
            SharedPreferenceCache.getInstance().putBoolean("isMute", muted);
        }
    }

    @Override
    public boolean setRate(float rate) {
        // Accepts 0.25 to 2.0 inclusive; any other rate returns false and changes nothing. Pitch
        // stays at 1 and the rate is saved under "playspeed".
        if (rate < 0.25f || rate > 2.0f)
            return false;
        PlaybackParameters params = new PlaybackParameters(rate, 1f);
        exoPlayer.setPlaybackParameters(params);
        SharedPreferenceCache.getInstance().putFloat("playspeed", rate);
        return true;
    }

    public float getRate() {
        return exoPlayer.getPlaybackParameters().speed;
    }

    /**
     * 设置播放源列表
     */
    public void setSource(String sourceName, List<AudioTile> list) {
        // Null or empty lists are ignored. A non-empty current list is stopped and emptied, then
        // refilled as the same object, so a reference from getPlayingList sees the new tiles.
        if (list == null || list.size() == 0)
            return;

        if (mAudioList != null && mAudioList.size() > 0) {
            stop();
            currentAudio = null;
            // Index and current tile are reset only on this branch; the new-list branch keeps them
            // as they were.
            currentIndex = -1;
            mAudioList.clear();
            mAudioList.addAll(list);
        } else {
            mAudioList = new ArrayList<AudioTile>();
            mAudioList.addAll(list);
        }
        LogUtils2.d("--------------setSource--------播放列表的长度--mAudioList.size:" + mAudioList.size());
        notifyDataSourceReset(sourceName);
    }

    /**
     * 在当前播放源后增加音源
     */
    public void addSource(String sourceName, List<AudioTile> list) {
        // Appends without touching currentIndex, so the playing tile keeps its position.
        if (null != list && list.size() != 0) {
            if (null != mAudioList && mAudioList.size() > 0) {
                mAudioList.addAll(list);
            } else {
                mAudioList = new ArrayList<AudioTile>();
                mAudioList.addAll(list);
            }
            LogUtils2.d("--------------addSource--------播放列表的长度--mAudioList.size:" + mAudioList.size());
            notifyDataSourceReset(sourceName);
        }
    }

    @Override
    public void addListener(OnPlayerEventListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(OnPlayerEventListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 刷新媒体源
     */
    public void refreshSource(String sourceName, List<AudioTile> tiles) {
        // Matches tiles by mAudioId. The list is replaced only if the current tile appears in the
        // new list, and the index then moves to its new place (e.g. from 4 to 1); otherwise
        // nothing changes and no one is notified.
        if (null == currentAudio)
            return;
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).mAudioId.equals(currentAudio.mAudioId)) {
                currentIndex = i;
                mAudioList.clear();
                mAudioList.addAll(tiles);
                notifyDataSourceReset(sourceName);
                break;
            }
        }


    }

    public boolean isIdle() {
        return exoPlayer.getPlaybackState() == Player.STATE_IDLE;
    }

    /**
     * Maps ExoPlayer states to this class's states: buffering is preparing, ready with
     * play-when-ready is playing, and ready without it is pausing; the ended state counts as none
     * of them.
     */
    public boolean isPrepareing() {
        return exoPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady();
    }

    public boolean isPausing() {
        return exoPlayer.getPlaybackState() == Player.STATE_READY && !exoPlayer.getPlayWhenReady();
    }

    @Override
    public int getCurrentPosition() {
        // Whole seconds, truncated: 61999 ms gives 61.
        return (int) (exoPlayer.getCurrentPosition() / 1000);
    }

    @Override
    public int getDuration() {
        return (int) exoPlayer.getDuration() / 1000;
    }

    public int getAudioSessionId() {
        return exoPlayer.getAudioSessionId();
    }

    @Override
    public int getCurrentAudioPosition() {
        return currentIndex;
    }

    @Override
    public AudioTile getPlayingAudio() {
        return currentAudio;
    }

    public AudioTile getAudioByPosition(int position) {
        if (mAudioList != null && position >= 0 && position < mAudioList.size()) {
            return mAudioList.get(position);
        }
        return null;
    }

    public List<AudioTile> getPlayingList() {
        // Returns the live list, not a copy, so callers see later setSource, addSource and
        // refreshSource changes.
        return mAudioList;
    }

    public int getSourceLength() {
        return mAudioList == null ? 0 : mAudioList.size();
    }

    /**
     * Playback notifications return without calling listeners while currentIndex is -1; only the
     * list-change and out-of-index notifications skip that check.
     */
    private void notifyError(String errorMessage) {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onError(errorMessage);
        }
    }

    private void notifyTrackChange() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onTrackChange(currentAudio);
        }
    }

    private void notifyPaused() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onPaused(currentAudio);
        }
    }

    private void notifyStop() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onStop(currentAudio);
        }
    }

    private void notifyStart() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onStart(currentAudio);
        }
    }

    private void notifyRelease() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onRelease();
        }
    }

    private void notifySeek() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            // Listeners get a progress update before onSeekTo, so the new position is already
            // known when they handle the seek.
            listener.onProgressChange(currentAudio, (int) getCurrentPosition(), (int) getDuration());
            listener.onSeekTo(currentAudio);
        }
    }

    private void notifyVolumeChange(int volume, int delta) {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onVolumeChange(currentAudio, volume, delta);
        }
    }

    private void notifyProgress() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onProgressChange(currentAudio, (int) getCurrentPosition(), (int) getDuration());
        }
    }

    private void notifyBuffering(int percent) {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onBufferingUpdate(currentAudio, percent);
        }
    }

    private void notifyCompletion() {
        if (listeners == null || currentIndex <= -1)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onCompletion(currentAudio);
        }
    }

    private void notifyDataSourceReset(String sourceName) {
        if (listeners == null)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onDataSourceReset(sourceName);
        }
    }

    /**
     * tag 0 means the requested position was below the list, 1 means at or past its end.
     */
    private void notifyPositionOutOfIndex(int tag) {
        if (listeners == null)
            return;
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayPositionOutOfIndex(tag);
        }
    }

    private void registerSettingsObserver() {
        // The observer posts to a new handler on the constructing thread and watches
        // Settings.System and all its descendant URIs.
        settingsObserver = new SettingsObserver(this, App.getInstance().app.getApplicationContext(), new Handler());
        Uri uri = Settings.System.CONTENT_URI;
        App.getInstance().app.getApplicationContext().getContentResolver().registerContentObserver(uri, true, settingsObserver);
    }

    private void unregisterSettingsObserver() {
        App.getInstance().app.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    private void resetStartState() {

    }

    private void unregisterNoisyReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets stop, track end and quit call this in any order or more
        // than once.
        try {
            App.getInstance().app.unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) {
            // 未注册时忽略
        }
    }
}
