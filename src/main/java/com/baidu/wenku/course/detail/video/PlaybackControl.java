/*
 * Keeps one ExoPlayer in a process-wide singleton that plays one VideoEntity at a time over HTTP
 * and reports events to the PlayerWatchListener passed when the instance is first created.
 * playVideo and switchVideo set the current video, put a cookie on the shared HTTP factory, build
 * an HLS or extractor media source and start playback once audio focus is granted. Player state
 * changes drive listener callbacks and a once-a-second progress loop on the handler, which the
 * control methods and release also cancel. After release the singleton is cleared, so the next
 * getInstance builds a new player.
 */
package com.baidu.wenku.course.detail.video;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.Timeline;

import component.toolkit.utils.App;

public class PlaybackControl {
    /**
     * Created lazily in getInstance and reset to null by release.
     */
    public static volatile PlaybackControl instance;
    /**
     * Null until the first playVideo or switchVideo, which the seek callback guards against.
     */
    public VideoEntity video;
    /**
     * Bound to the looper of the thread that first calls getInstance; message 1 is the only
     * message it posts.
     */
    public Handler handler;
    public PlayerWatchListener listener;
    /**
     * Asked for audio focus before each start of playback and released in release.
     */
    public AudioFocusManager networkMonitor;
    public DefaultHttpDataSource dataSourceFactory;
    /**
     * Its default request properties carry the Cookie header; mediaDataSourceFactory wraps it, so
     * the header reaches every media request.
     */
    public DefaultHttpDataSourceFactory httpDataSourceFactory;
    public DefaultDataSourceFactory mediaDataSourceFactory;
    /**
     * Set to null by release, which the null checks in the methods below guard against.
     */
    public SimpleExoPlayer player;


    private PlaybackControl(PlayerWatchListener listener) {
        // 消息 1：播放中每秒回调一次进度
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                long currentPosition = player.getCurrentPosition() / 1000;
                long duration = player.getDuration() / 1000;
                int progress = player.getBufferedPercentage();
                // Positions are passed in whole seconds: 30500 ms of 120000 ms gives 30, 120 and a
                // fraction of 0.25; the last argument is the buffered percentage from 0 to 100.
                listener.onPlayProgress(video, currentPosition, duration, currentPosition * 1.0f / duration, progress);
                // Removing before re-posting keeps at most one tick pending. The loop ends by
                // itself once the state leaves READY or getPlayWhenReady() turns false.
                handler.removeMessages(1);
                if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
        this.listener = listener;
        networkMonitor = new AudioFocusManager(this);
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The user agent is built from the application context and the string "wk".
        String userAgent = Util.getUserAgent(App.getInstance().app, "wk");
        dataSourceFactory = new DefaultHttpDataSource(userAgent, null, null);
        // 8000 ms connect and read timeouts; true allows redirects between http and https.
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        mediaDataSourceFactory = new DefaultDataSourceFactory(App.getInstance().app, null, httpDataSourceFactory);
        player = ExoPlayerFactory.newSimpleInstance(App.getInstance().app, trackSelector);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline y, Object obj, int i) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSeekProcessed() {
                // A seek can complete after release or before any video was set.
                if (player == null || video == null) {
                    return;
                }
                long position = player.getCurrentPosition() / 1000;
                video.setPlayPosition(position);
                listener.onProgressUpdate(video, position);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_IDLE has no case, so stopping the player sends no callback.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        listener.onPlayerReady(video);
                        break;
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            // 正在播放
                            listener.onVideoCompleted(video);
                            // Sends the first tick right away; handleMessage keeps the loop going
                            // while playback continues.
                            handler.sendEmptyMessage(1);
                        } else {
                            // 暂停
                            handler.removeMessages(1);
                            listener.onVideoPrepared(video);
                        }
                        break;
                    case Player.STATE_ENDED:
                        // Playback reaching its end calls onVideoChanged with null as the second
                        // argument.
                        listener.onVideoChanged(video, null);
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean isPlaying) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                e.printStackTrace();
                listener.onError();
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }
        });
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {
                // Fires on the first rendered frame of each prepared source.
                listener.onBuffering();
            }
        });
    }

    public void playVideo(VideoEntity video) {
        // Cancels any pending tick before the player's state is changed.
        handler.removeMessages(1);
        if (player == null) {
            return;
        }
        // Stops the previous source before the new one is prepared.
        player.stop();
        this.video = video;
        String uid = "wk_video_id=" + video.getWkId();
        String bduss = "BDUSS=" + ServiceLocator.getInstance().getAccountService().getBduss();
        String kv = bduss + ";" + uid;
        // Builds a cookie of the form "BDUSS=<token>;wk_video_id=<id>" and replaces the previous
        // video's cookie, before the media source that will send it is built.
        httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", kv);

        // When the video cannot be played nothing is prepared, the player stays stopped and only
        // onPlayStart is reported.
        if (!video.canPlay()) {
            listener.onPlayStart();
        } else {
            // Built only for a video that will be played.
            MediaSource mediaSource = buildMediaSource(Uri.parse(video.getUrl()));
            // Reports -1 to the listener before preparing the source.
            listener.onStateChanged(-1);
            player.prepare(mediaSource);
            // If focus is refused the source stays prepared but paused; start can resume it later.
            if (networkMonitor.requestFocus()) {
                player.setPlayWhenReady(true);
            }
        }
    }

    public void switchVideo(VideoEntity video) {
        handler.removeMessages(1);
        if (player == null) {
            return;
        }
        // Read before stop, so the old video's position carries over: a position of 42000 ms is
        // seeked to on the new source.
        long position = player.getCurrentPosition();
        player.stop();
        this.video = video;
        String uid = "wk_video_id=" + video.getWkId();
        String bduss = "BDUSS=" + ServiceLocator.getInstance().getAccountService().getBduss();
        String kv = bduss + ";" + uid;
        httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", kv);

        if (!video.canPlay()) {
            listener.onPlayStart();
        } else {
            // Unlike playVideo, switchVideo keeps the playback position across the change of
            // source.
            MediaSource mediaSource = buildMediaSource(Uri.parse(video.getUrl()));
            listener.onStateChanged(-1);
            player.prepare(mediaSource);
            if (position != -1) {
                player.seekTo(position);
            }
            if (networkMonitor.requestFocus()) {
                player.setPlayWhenReady(true);
            }
        }
    }

    public void attachView(PlayerView view) {
        // Shares the single player with the given view; a released player is passed as null.
        view.setPlayer(player);
    }

    public void setSpeed(float speed) {
        if (player != null) {
            // Pitch 1 keeps the pitch unchanged while the tempo changes; a speed of 1.5 plays 50%
            // faster.
            final PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    public void seekByFraction(float fraction) {
        if (player == null) {
            return;
        }
        // Seeks only when a source is loaded; in the idle or ended states the call is ignored.
        if (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING) {
            if (fraction > 1f) {
                fraction = 1f;
            }

            if (fraction < 0f) {
                fraction = 0f;
            }
            // The fraction is clamped to 0..1 first; 0.5 of a 200000 ms duration seeks to 100000
            // ms, and 1.3 is treated as 1.
            long newPosition = (long) (player.getDuration() * fraction);
            player.seekTo(newPosition);
        }
    }

    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        // Toggles only in STATE_READY; while buffering, idle or ended nothing changes.
        if (player.getPlaybackState() == Player.STATE_READY) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
            }
        }
    }

    public boolean isBuffering() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * True only when media is ready and not set to play.
     */
    public boolean isReadyButPaused() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    public boolean isPause() {
        if (player == null) {
            return false;
        }
        // Unlike isReadyButPaused, this also counts buffering as paused.
        return player.getPlaybackState() == Player.STATE_BUFFERING ||
                (player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady());
    }

    public boolean isIdle() {
        if (player == null) {
            return false;
        }
        return player.getPlaybackState() == Player.STATE_IDLE;
    }

    public void pause() {
        if (player == null) {
            return;
        }
        // Pauses while buffering or while actually playing; an already paused, idle or ended
        // player is left alone.
        if (player.getPlaybackState() == Player.STATE_BUFFERING ||
                (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady())) {
            player.setPlayWhenReady(false);
        }
    }

    public void start() {
        // requestFocus() is always called, and playback starts only if focus is granted.
        if (networkMonitor.requestFocus() && (player.getPlaybackState() == Player.STATE_BUFFERING ||
                player.getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady())) {
            player.setPlayWhenReady(true);
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // Passing true resets the player, dropping the source and position, so playback needs
        // playVideo or switchVideo again rather than start.
        player.stop(true);
    }

    public void release() {
        if (player == null) {
            return;
        }
        // Detaches the video surface before the player is released.
        player.clearVideoSurface();
        player.release();
        if (networkMonitor != null) {
            networkMonitor.release();
        }
        handler.removeMessages(1);
        // Clears the singleton so the next getInstance builds a new player, handler and listener
        // link.
        instance = null;
        player = null;
    }

    /**
     * The listener is used only when the instance is created; later calls return the existing
     * instance still bound to the first listener.
     */
    public static PlaybackControl getInstance(PlayerWatchListener listener) {
        synchronized (PlaybackControl.class) {
            if (instance == null) {
                instance = new PlaybackControl(listener);
            }
            return instance;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Chooses the type from the URL's last path segment: "index.m3u8" gives 2 (HLS) and
        // "a.mp4" gives 3 (other); DASH and SmoothStreaming types throw.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case 2:
                return new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, null, null);
            case 3:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri, null, null);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
