/*
 * Wraps a DefaultVideoPlayer behind the webkit VideoPlayer API. Each call is forwarded only while
 * a player exists; without one, getters fall back to 0, false, null or an empty string.
 * Construction subscribes to PlayerEvent on the EventBus and then builds the player, either
 * directly or through PlayerFactory for a given VPType. The proxy keeps the callback, view holder
 * and data source it is given, so an install-plugin event can discard the player, build a new one
 * and replay those settings before playing. end() drops the event subscription before ending the
 * player.
 */
package com.baidu.searchbox.video.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.app.event.Subscriber;
import com.baidu.android.ext.widget.dialog.BoxAlertDialog;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.appframework.ForegroundChecker;
import com.baidu.searchbox.player.interfaces.BarrageView;
import com.baidu.searchbox.video.player.AbstractVideoPlayer;
import com.baidu.searchbox.video.player.LegacyVideoPlayer;
import com.baidu.searchbox.video.player.PlayerFactory;
import com.baidu.searchbox.video.videoplayer.callback.ISuffixAdListener;
import com.baidu.searchbox.video.videoplayer.callback.PlayerCallback;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.model.VideoMeta;
import com.baidu.searchbox.video.videoplayer.ui.PagePlayPluginInstallView;
import com.baidu.searchbox.video.videoplayer.utils.PlayerStats;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.videoplayer.old.R;
import com.baidu.webkit.sdk.VideoPlayer;

import java.util.HashMap;

public class BdVideoPlayerProxy extends VideoPlayer implements NoProGuard {

    public static final int MSG_INSTALL_PLUGIN = 1;
    public static final int MSG_INSTALL_PLUGIN_FAILED = 3;
    public static final int MSG_INSTALL_PLUGIN_NEED_RESTART = 2;
    public static final String TAG = "BdVideoPlayerProxy";
    /**
     * Gates only the Log.d, Log.e and Log.v calls; the surface Log.w calls in end, pause and play
     * run regardless.
     */
    public static boolean DEBUG = VideoPlayerConfig.GLOBAL_DEBUG;

    /**
     * Set in the constructors before any other step, because player creation returns early when it
     * is null or a finishing Activity.
     */
    public Context mContext;
    /**
     * Null when creation returned early, and replaced wholesale when the install event rebuilds
     * it, so every method checks it before use.
     */
    public DefaultVideoPlayer mVideoPlayer;
    /**
     * Kept even when no player exists, so a rebuilt player can be attached to it;
     * replaceViewHolder does not change it.
     */
    public FrameLayout mHolder;
    /**
     * Stored even when no player exists, so the rebuild after a plugin install can still hand it
     * over.
     */
    public HashMap<Integer, String> mVideoInfo;
    /**
     * Holds the last callback set; player creation hands it to the new player.
     */
    public PlayerCallback mPlayerCallback = null;
    public PagePlayPluginInstallView mPluginInstallView;
    /**
     * Mode passed to switchViewMode; it starts at 2, the value waitUserStartInstallVideoPlugin
     * sets, and noteUserRestartSearchbox sets 3.
     */
    public int mInstallViewStatus = 2;

    public boolean mNeedCheckNetBeforePlay = true;
    public boolean mIsRegistPlayerEvent;

    public int mSourceType = 0;


    /**
     * Subscribes before creating the player, so a proxy whose creation returned early still
     * receives the install event that builds a player.
     */
    public BdVideoPlayerProxy(Context context) {
        super(context);
        mContext = context;
        registPlayerEvent();
        init(null);
    }

    /**
     * A non-null type routes creation through PlayerFactory; a null type behaves like the
     * one-argument constructor.
     */
    public BdVideoPlayerProxy(Context context, AbsVPlayer.VPType type) {
        super(context);
        mContext = context;
        registPlayerEvent();
        init(type);
    }

    private void init(AbsVPlayer.VPType type) {
        createProxyPlayer(type);
    }

    /**
     * Builds a DefaultVideoPlayer with no VPType, passes on any saved callback and sets no
     * VideoMeta; it repeats the context checks because the install event calls it directly.
     */
    public void createProxyPlayer() {
        if (mContext == null) {
            return;
        }
        if ((mContext instanceof Activity) && ((Activity) mContext).isFinishing()) {
            if (DEBUG) {
                Log.e(TAG, "Activity:" + mContext.toString() + "is Finishing, do not init player");
            }
            return;
        }
        mVideoPlayer = new DefaultVideoPlayer(mContext, null);
        if (mPlayerCallback != null) {
            mVideoPlayer.setPlayerCallback(mPlayerCallback);
        }
    }

    /**
     * The stats slot starts even when creation then returns early. A factory result is kept only
     * if it is a DefaultVideoPlayer, and after either path the config's VideoMeta for this
     * context, when present, is applied.
     */
    private void createProxyPlayer(AbsVPlayer.VPType type) {
        PlayerStats.startSlot("P22_initPlayer", null);
        if (mContext == null) {
            return;
        }
        if ((mContext instanceof Activity) && ((Activity) mContext).isFinishing()) {
            if (DEBUG) {
                Log.e(TAG, "Activity:" + mContext.toString() + "is Finishing, do not init player");
            }
            return;
        }
        if (type == null) {
            createProxyPlayer();
        } else {
            PlayerFactory factory = new PlayerFactory(mContext);
            AbstractVideoPlayer player = factory.createPlayer(type, null);
            if ((player instanceof DefaultVideoPlayer)) {
                mVideoPlayer = (DefaultVideoPlayer) player;
            }
            if (mPlayerCallback != null) {
                mVideoPlayer.setPlayerCallback(mPlayerCallback);
            }
        }

        VideoMeta meta = VideoPlayerConfig.getConfig().getVideoMeta(mContext);
        if (meta != null) {
            mVideoPlayer.setVideoMeta(meta);
        }
    }

    public void setSourceType(int type) {
        mSourceType = type;
    }

    /**
     * The callback is kept in mPlayerCallback and also goes straight to a live player.
     */
    public void setPlayerCallback(PlayerCallback callback) {
        mPlayerCallback = callback;
        if (null != mVideoPlayer) {
            mVideoPlayer.setPlayerCallback(callback);
        }
    }

    public PlayerCallback getPlayerCallback() {
        return mPlayerCallback;
    }

    /**
     * Only reports readiness: true when a player exists and its VPlayer is non-null and ready,
     * otherwise false.
     */
    @Override
    public boolean prepareAsync() {
        if (mVideoPlayer != null) {
            VPlayer vPlayer = mVideoPlayer.getVPlayer();
            if (vPlayer != null && vPlayer.isReady()) {
                // vPlayer is ready, can call prepareAsync now
                return true;
            }
        }

        return false;
    }

    public DefaultVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * A null listener reaches super but not the player; doPlay, setVideoViewHolder and
     * setDataSource hand the player the inherited mListener again, which also covers a player
     * built after this call.
     */
    @Override
    public void setListener(VideoPlayerListener listener) {
        super.setListener(listener);
        if (mVideoPlayer != null && listener != null) {
            mVideoPlayer.setVideoListener(listener);
        }

    }

    public void setCheckNetBeforePlay(boolean bool) {
        mNeedCheckNetBeforePlay = bool;
    }

    /**
     * Also run after an install failure, switching an attached install view back to mode 2.
     */
    public void waitUserStartInstallVideoPlugin() {
        mInstallViewStatus = 2;
        if (mPluginInstallView != null) {
            mPluginInstallView.switchViewMode(mInstallViewStatus);
        }
    }

    /**
     * Payload of the EventBus subscription; what is matched against the MSG_ constants, and any
     * other value is ignored.
     */
    public static class PlayerEvent {
        public int what;
    }

    public void noteUserRestartSearchbox() {
        mInstallViewStatus = 3;
        if (mPluginInstallView != null) {
            mPluginInstallView.switchViewMode(mInstallViewStatus);
        }
    }

    /**
     * Uses this proxy as the subscriber key, with an anonymous Subscriber forwarding each event;
     * unregistPlayerEvent removes it by the same key.
     */
    public void registPlayerEvent() {
        if (DEBUG) {
            Log.d(TAG, "registPlayerEvent()");
        }
        EventBus.register(BdVideoPlayerProxy.this, PlayerEvent.class,
                new Subscriber<PlayerEvent>() {

                    @Override
                    public void onEvent(PlayerEvent event) {
                        BdVideoPlayerProxy.this.onEventMainThread(event);
                    }

                });
        mIsRegistPlayerEvent = true;
    }

    public void unregistPlayerEvent() {
        if (DEBUG) {
            Log.d(TAG, "unregistPlayerEvent()");
        }
        EventBus.unregister(this);
        mIsRegistPlayerEvent = false;
    }

    /**
     * With MSG_INSTALL_PLUGIN in the background it only reports info code 100 to the listener and
     * to the player's callback and leaves the player alone; in the foreground it rebuilds the
     * player. NEED_RESTART shows a dialog, and FAILED shows a toast and resets the install view.
     */
    public void onEventMainThread(PlayerEvent event) {
        if (DEBUG) {
            Log.v(TAG, "BdVideoPlayerProxy onEventMainThread.");
        }
        int what = event.what;
        switch (what) {
            case MSG_INSTALL_PLUGIN:
                if (!ForegroundChecker.isForeground()) {
                    if (mListener != null) {
                        mListener.onInfo(100, null);
                    }
                    if (mVideoPlayer != null) {
                        PlayerCallback callback = mVideoPlayer.getPlayerCallback();
                        if (callback != null) {
                            callback.notifyInfo(100, 0);
                        }
                    }
                    return;
                }

                // The new player is a DefaultVideoPlayer whatever type was first requested; holder
                // and data source are replayed because both were forwarded only to the old player.
                if (mVideoPlayer != null) {
                    mVideoPlayer.end();
                    mVideoPlayer = null;
                }
                createProxyPlayer();
                if (mHolder != null) {
                    setVideoViewHolder(mHolder);
                }
                // mVideoInfo holds the last source given to setDataSource.
                if (mVideoInfo != null) {
                    setDataSource(mVideoInfo);
                }
                // play() sets the click start type and hands the listener to the new player.
                play();
                break;
            case MSG_INSTALL_PLUGIN_NEED_RESTART:
                // The negative button and the dismiss listener do nothing, so only the positive
                // button has an effect.
                new BoxAlertDialog
                        .Builder(mContext)
                        .setTitle(R.string.video_page_play_install_note_title)
                        .setMessage(R.string.video_page_play_need_restart_note_text)
                        .setPositiveButton(R.string.video_page_play_need_restart_continue,
                        new BdVideoPlayerProxy$4(this))
                        .setNegativeButton(R.string.video_page_play_need_restart_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }

                        }).show();
                break;
            case MSG_INSTALL_PLUGIN_FAILED:
                // The toast uses the application context; afterwards the install view goes back to
                // mode 2.
                UniversalToast.makeText(
                        mContext.getApplicationContext(),
                        R.string.video_page_play_install_failed)
                        .setDuration(3)
                        .showToast();
                waitUserStartInstallVideoPlugin();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters first so no install event can rebuild the player afterwards; mVideoPlayer stays
     * referenced after end.
     */
    @Override
    public void end() {
        if (DEBUG) {
            Log.d(TAG, "end player.");
        }
        unregistPlayerEvent();
        if (mVideoPlayer != null) {
            Log.w("video_player_surface", "end");
            mVideoPlayer.end();
        }
    }

    @Override
    public void pause() {
        if (mVideoPlayer != null) {
            Log.w("video_player_surface", "pause");
            mVideoPlayer.pause();
        }

    }

    /**
     * play, autoPlay and previewPlay differ only in the start type set (click, auto, preview)
     * before the shared doPlay; none acts without a player.
     */
    @Override
    public void play() {
        if (mVideoPlayer != null) {
            Log.w("video_player_surface", "play");
            mVideoPlayer.setStartType(AbsVPlayer.StartType.START_CLICK);
            doPlay();
        }
    }

    public void autoPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setStartType(AbsVPlayer.StartType.START_AUTO);
            doPlay();
        }
    }

    public void previewPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setStartType(AbsVPlayer.StartType.START_PREVIEW);
            doPlay();
        }
    }

    /**
     * The listener is passed right before play, so one set before the player existed, or a rebuilt
     * player, still gets events.
     */
    private void doPlay() {
        if (mVideoPlayer != null) {
            VideoPlayerConfig.getConfig().onPlayStart("BdVideoPlayerProxy");
            mVideoPlayer.setVideoListener(mListener);
            mVideoPlayer.play();
        }
    }

    @Override
    public void resume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }

    }

    @Override
    public void seekTo(int msec) {
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo(msec);
        }
    }

    /**
     * The holder is saved before the null check so a player built later can be attached to it; the
     * listener is set before the holder.
     */
    @Override
    public void setVideoViewHolder(FrameLayout holder) {
        mHolder = holder;
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoListener(mListener);
            mVideoPlayer.setVideoViewHolder(holder);
        }

    }

    /**
     * The map is saved in both branches but forwarded only to an existing player; when that player
     * is a LegacyVideoPlayer, the listener also gets info code 102 with false.
     */
    @Override
    public void setDataSource(HashMap<Integer, String> videoInfo) {
        if (mVideoPlayer != null) {
            mVideoInfo = videoInfo;
            mVideoPlayer.setVideoListener(mListener);
            mVideoPlayer.setDataSource(videoInfo);
            if (mVideoPlayer instanceof LegacyVideoPlayer) {
                if (mListener != null) {
                    mListener.onInfo(102, false);
                }
            }
        } else {
            mVideoInfo = videoInfo;
        }
    }

    /**
     * Ignores a null holder and leaves mHolder unchanged, so a rebuilt player reattaches to the
     * holder from setVideoViewHolder.
     */
    public void replaceViewHolder(FrameLayout holder) {
        if (holder != null && mVideoPlayer != null) {
            mVideoPlayer.replaceViewHolder(holder);
        }
    }

    @Override
    public boolean isPlaying() {
        return (mVideoPlayer != null) && mVideoPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return (mVideoPlayer != null) ? mVideoPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentPositionMs() {
        return getCurrentPosition();
    }

    @Override
    public int getPlayedTime() {
        return (mVideoPlayer != null) ? mVideoPlayer.getPlayedTime() : 0;
    }

    /**
     * Both barrage getters read the VPlayerManager singleton, not this proxy's player, so they do
     * not depend on mVideoPlayer.
     */
    public BarrageViewController getBarrageController() {
        return VPlayerManager.getInstance().getBarrageController();
    }

    public BarrageView getBarrageView() {
        return VPlayerManager.getInstance().getFullViewImpl();
    }

    @Override
    public int getDuration() {
        return (mVideoPlayer != null) ? mVideoPlayer.getDuration() : 0;
    }

    public void showControlPanel(boolean show) {
        if (mVideoPlayer != null) {
            mVideoPlayer.showControlPanel(show);
        }
    }

    /**
     * Returns null when no player exists, so callers must check before adding views.
     */
    public FrameLayout getADLayout(AbsVPlayer.PlayMode mode) {
        return (mVideoPlayer != null) ? mVideoPlayer.getADLayout(mode) : null;
    }

    public void setVideoScalingMode(int mode) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoScalingMode(mode);
        }
    }

    public void setVideoRotation(int degrees) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoRotation(degrees);
        }
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoMeta(videoMeta);
        }
    }

    public void setSuffixAdInfo(String adInfo) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setSuffixAdInfo(adInfo);
        }
    }

    public void setSuffixAdListener(ISuffixAdListener ad) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setSuffixAdListener(ad);
        }
    }

    public void setSupportOrientation(boolean support) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setSupportOrientation(support);
        }
    }

    public void setParameter(String value, int layoutType) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setParameter(value, layoutType);
        }
    }

    public void showFullScreenBtn(boolean show) {
        if (mVideoPlayer != null) {
            mVideoPlayer.showFullScreenBtn(show);
        }
    }

    public void showThumbProgressBar(boolean show) {
        if (mVideoPlayer != null) {
            mVideoPlayer.showThumbProgressBar(show);
        }
    }

    /**
     * Skips the call for a null or empty idx as well as when there is no player.
     */
    public void setLongVideo(String idx) {
        if (mVideoPlayer != null && !TextUtils.isEmpty(idx)) {
            mVideoPlayer.setLongVideo(idx);
        }
    }

    public void setProgressGesture(boolean hasProgressGesture) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setProgressGesture(hasProgressGesture);
        }
    }

    public void setPageGesture(boolean hasPageGesture) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setPageGesture(hasPageGesture);
        }
    }

    public void showProgressBar(boolean show) {
        if (mVideoPlayer != null) {
            mVideoPlayer.showProgressBar(show);
        }
    }

    public int getPlayerId() {
        return (mVideoPlayer != null) ? mVideoPlayer.getPlayerId() : 0;
    }

    /**
     * Forwards only to an existing player; nothing is queued for a player built later.
     */
    @Override
    public void notify(int what, Object info) {
        if (DEBUG) {
            Log.d(TAG, "notify what: " + what + " object: " + info);
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.notify(what, info);
        }
    }

    public String getServerIpInfo() {
        return (mVideoPlayer != null) ? mVideoPlayer.getServerIpInfo() : "";
    }

    public void mute(boolean mute) {
        if (mVideoPlayer != null) {
            mVideoPlayer.mute(mute);
        }
    }

    public boolean isMute() {
        return mVideoPlayer != null && mVideoPlayer.isMute();
    }

    @Override
    public boolean goBackOrForground(boolean isVideoLanding) {
        return (mVideoPlayer != null) && mVideoPlayer.goBackOrForground(isVideoLanding);
    }

    /**
     * With no player this reports half mode, unlike the other boolean getters, which return false.
     */
    public boolean isHalfMode() {
        return (mVideoPlayer != null) ? mVideoPlayer.isHalfMode() : true;
    }

    @Override
    public int getVideoWidth() {
        return (mVideoPlayer != null) ? mVideoPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return (mVideoPlayer != null) ? mVideoPlayer.getVideoHeight() : 0;
    }
}
