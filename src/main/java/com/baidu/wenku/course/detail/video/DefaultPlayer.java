/*
 * A single shared player that plays a list of VideoEntity items through a PlaybackControl and
 * passes every watch callback it receives on to its own registered listeners. attachPlaylist
 * copies the list, picks a valid start index, starts listening for phone call state and plays the
 * chosen entry; play, next, restart and reset then work from that stored list and index. stop
 * removes the call listener, and release drops both the control and the shared instance, so the
 * next getInstance builds a fresh player. All access to the listener list is synchronized on the
 * instance.
 */
package com.baidu.wenku.course.detail.video;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.android.exoplayer2.ui.PlayerView;

import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultPlayer implements PlayerWatchListener, VideoPlayer {

    /**
     * Set to null by release(); most methods check it before use.
     */
    public PlaybackControl player;
    public List<VideoEntity> playlist;
    public List<PlayerWatchListener> listeners;
    public static volatile DefaultPlayer instance;
    public float speed;
    /**
     * -1 means no playlist has been attached yet; restart and reset do nothing in that state.
     */
    public int index;
    public PhoneStateListener phoneListener;
    /**
     * Set only when the call listener paused playback itself, so the idle state resumes that pause
     * and never one the user made.
     */
    public boolean pausedByCall;

    /**
     * Locks on every call. Because release() nulls instance, the next call constructs a new player
     * with an empty playlist.
     */
    public static DefaultPlayer getInstance() {
        synchronized (DefaultPlayer.class) {
            if (instance == null) {
                instance = new DefaultPlayer();
            }
            return instance;
        }
    }

    private DefaultPlayer() {
        speed = 1f;
        index = -1;
        pausedByCall = false;
        // The control is obtained with this object as its argument.
        player = PlaybackControl.getInstance(this);
        listeners = new ArrayList<>();
        playlist = new ArrayList<>();
    }

    @Override
    public void attachPlaylist(PlayerView playerView, List<VideoEntity> playlist, int index) {
        // A null or empty list returns early, keeping the previous playlist, index and call
        // listener.
        if (playlist == null || playlist.size() == 0 || player == null) return;

        // The existing listener is reused across attaches; stop() nulls it, so the next attach
        // after a stop creates a new one.
        if (phoneListener == null) phoneListener = new CallStateListener();
        // 获取电话通讯服务
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().app
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 监听通话状态
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The old list is cleared before copying. An out-of-range start falls back to 0: index 5
        // on a three-item list plays item 0.
        this.playlist.clear();
        int i = 0;
        if (index >= 0 && index < playlist.size()) {
            i = index;
        }
        this.index = i;
        this.playlist.addAll(playlist);
        VideoEntity entity = this.playlist.get(i);
        player.attachView(playerView);
        player.playVideo(entity);
    }

    @Override
    public void play(int index) {
        // Out-of-range indexes are ignored without any callback.
        if (index >= 0 && index <= this.playlist.size() - 1 && player != null) {
            // Asking for the entry already selected does not restart it. It only resumes if
            // paused, so play(2) while item 2 is playing does nothing.
            if (this.index == index) {
                if (player.isPause()) {
                    player.togglePlayPause();
                }
                return;
            }
            this.index = index;
            VideoEntity entity = playlist.get(index);
            player.playVideo(entity);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is stored even when there is no control to apply it to.
        this.speed = speed;
        if (player == null) return;

        player.setSpeed(speed);
    }

    @Override
    public void restart() {
        // Replays the current entry through playVideo.
        if (index != -1 && player != null) {
            VideoEntity entity = playlist.get(index);
            player.playVideo(entity);
        }
    }

    @Override
    public void next() {
        if (playlist == null || player == null) return;

        // Pre-increments and clamps to the last index. With three items, index 1 goes to 2, and
        // index 2 goes to 3 then back to 2, replaying the last entry.
        if (++index >= playlist.size() - 1) {
            index = playlist.size() - 1;
        }
        VideoEntity entity = playlist.get(index);
        player.playVideo(entity);
    }

    @Override
    public void setVolume(float progress) {
        if (player == null) return;
        // The value is passed unchanged to seekByFraction.
        player.seekByFraction(progress);
    }

    @Override
    public void resume() {
        if (player == null) return;

        // Goes through togglePlayPause, which flips the current state instead of forcing play.
        player.togglePlayPause();
    }

    @Override
    public void pause() {
        if (player == null) return;

        player.pause();
    }

    @Override
    public void reset() {
        // Acts only while the control reports idle and an entry is selected, and uses switchVideo
        // rather than playVideo.
        if (player != null && player.isIdle() && index != -1) {
            VideoEntity entity = playlist.get(index);
            player.switchVideo(entity);
        }
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    @Override
    public String getCurrentId() {
        // Returns the current entry's media title, or null before any playlist is attached.
        if (index > -1 && index < playlist.size()) {
            return playlist.get(index).getMediaTitle();
        }
        return null;
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }

        // 取消通话状态监听
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().app
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Passing LISTEN_NONE unregisters the listener. Nulling it makes the next attachPlaylist
        // register a fresh one.
        if (telephonyManager != null && phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
        // Listeners are pruned through canContinue before the control and shared instance are
        // dropped.
        canContinue();
        player = null;
        instance = null;
    }

    @Override
    public void addWatchListener(PlayerWatchListener listener) {
        synchronized (this) {
            // Null and already registered listeners are ignored.
            if (listener != null && !listeners.contains(listener))
                listeners.add(listener);
        }
    }

    @Override
    public void removeWatchListener(PlayerWatchListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean isPlaying() {
        if (player == null) return false;
        return player.isPlaying();
    }

    @Override
    public boolean isPause() {
        if (player == null) return false;
        return player.isReadyButPaused();
    }

    @Override
    public void onStateChanged(int state) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                // Listeners receive the current playlist index, not the state value passed in.
                lis.onStateChanged(index);
            }
        }
    }

    @Override
    public void onPlayerReady(VideoEntity entity) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onPlayerReady(entity);
            }
        }
    }

    @Override
    public void onVideoPrepared(VideoEntity entity) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onVideoPrepared(entity);
            }
        }
    }

    @Override
    public void onError() {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onError();
            }
        }
    }

    @Override
    public void onBuffering() {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onBuffering();
            }
        }
    }

    @Override
    public void onVideoCompleted(VideoEntity entity) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onVideoCompleted(entity);
            }
        }
    }

    @Override
    public void onVideoChanged(VideoEntity prevEntity, VideoEntity currentEntity) {
        synchronized (this) {
            // 不是最后一个视频时，把下一个视频通知给监听者
            if (index != playlist.size() - 1) {
                VideoEntity entity = playlist.get(index + 1);
                for (PlayerWatchListener lis : listeners) {
                    lis.onVideoChanged(prevEntity, entity);
                }
                return;
            }
            canContinue();
        }
    }

    @Override
    public boolean canContinue() {
        synchronized (this) {
            // The iterator's remove lets listeners that answer true be dropped during the loop
            // without a ConcurrentModificationException. The method itself always returns false.
            Iterator<PlayerWatchListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PlayerWatchListener listener = iterator.next();
                if (listener.canContinue()) {
                    iterator.remove();
                }
            }
        }
        return false;
    }

    @Override
    public void onPlayStart() {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onPlayStart();
            }
        }
    }

    @Override
    public void onPlayProgress(VideoEntity entity, long position, long totalDurationMs, float speed, int count) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onPlayProgress(entity, position, totalDurationMs, speed, count);
            }
        }
    }

    @Override
    public void onProgressUpdate(VideoEntity entity, long position) {
        synchronized (this) {
            for (PlayerWatchListener lis : listeners) {
                lis.onProgressUpdate(entity, position);
            }
        }
    }

    private class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (player == null) return;
            // Ringing and off-hook both pause active playback and set the flag. Idle restarts only
            // a paused player that the flag marks.
            if (state == TelephonyManager.CALL_STATE_RINGING) {// 来电状态
                // 电话铃声响起时暂停播放
                if (player.isPlaying()) {
                    player.pause();
                    pausedByCall = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {// 无任何状态
                // 回到可播放状态继续播放
                if (player.isPause() && pausedByCall) {
                    player.start();
                    pausedByCall = false;
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {// 接听状态
                // 若在播放，则暂停
                if (player.isPlaying()) {
                    player.pause();
                    pausedByCall = true;
                }
            }

            // Passes the event on to the base PhoneStateListener after handling it here.
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
