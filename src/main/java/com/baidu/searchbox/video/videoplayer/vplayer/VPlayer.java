/*
 * Wraps one CorePlayer and connects it to the shared controller and root view from VPlayerManager,
 * to the UI listener and to the PanelCallback, SeriesCallback and StatsCallback listeners. A
 * caller builds the player (which attaches it and wires the controller), hands it a BdVideoSeries
 * through setVideoSeries, then calls play(). setVideoSeries copies title, URLs, saved position and
 * duration into videoTask and configures the core player. play() checks attachment, the URL, the
 * play mode and the network before doPlay() starts the core. The core reports back through the
 * overridden callbacks, which update download status, loop count and audio focus and fan each
 * event out to the listeners.
 */
package com.baidu.searchbox.video.videoplayer.vplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.FrameLayout;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.appframework.event.BackgroundEvent;
import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.util.AppCommonUtil;
import com.baidu.searchbox.video.plugin.videoplayer.PlayUrlProvider;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.VideoUrlProcessor;
import com.baidu.searchbox.video.videoplayer.json.JsonParser;
import com.baidu.searchbox.video.videoplayer.callback.ISuffixAdListener;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.SeriesCallback;
import com.baidu.searchbox.video.videoplayer.callback.StatsCallback;
import com.baidu.searchbox.video.videoplayer.control.BarrageStateHelper;
import com.baidu.searchbox.video.videoplayer.data.DurationFormatter;
import com.baidu.searchbox.video.videoplayer.data.VideoMeta;
import com.baidu.searchbox.video.videoplayer.interfaces.HalfPlayView;
import com.baidu.searchbox.video.videoplayer.interfaces.PlayerUiCallback;
import com.baidu.searchbox.video.videoplayer.invoker.CacheConstants;
import com.baidu.searchbox.video.videoplayer.invoker.DownloadHelper;
import com.baidu.searchbox.video.videoplayer.player.CorePlayer;
import com.baidu.searchbox.video.videoplayer.player.DefaultCorePlayer;
import com.baidu.searchbox.video.videoplayer.ui.DefaultUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoRootView;
import com.baidu.searchbox.video.videoplayer.utils.BackgroundUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.DeviceCapabilityUtils;
import com.baidu.searchbox.video.videoplayer.utils.KeepScreenHelper;
import com.baidu.searchbox.video.videoplayer.utils.OfflineUtils;
import com.baidu.searchbox.video.videoplayer.utils.PlayerStats;
import com.baidu.searchbox.video.videoplayer.utils.SeekConstants;
import com.baidu.searchbox.video.videoplayer.utils.ViewUtils;
import com.baidu.searchbox.videoplayer.old.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Attachment state, vpType, mPlayerId, getInvokeListener() and the isFeedType-style type checks
 * are not declared here and come from AbsVPlayer.
 */
public class VPlayer extends AbsVPlayer{

    /**
     * for debug
     */
    public static boolean DEBUG = VideoPlayerConfig.DEBUG;

    /**
     * attach() sets this to the instance being attached, so it holds the most recently attached
     * player.
     */
    public static VPlayer sCurrentPlayer;

    public boolean supportOrientation = true;

    public boolean autoRotateEnabled = true;

    /**
     * Written by goBackOrForground(); resume() reads it to tell ContinueBarTracker that a
     * background player is playing again.
     */
    public boolean foreground = true;

    /**
     * Keeps requestAudioFocus() from asking twice; abandonAudioFocus() clears it, and a denied
     * request leaves it false so the next call asks again.
     */
    public boolean mHasAudioFocus;

    /**
     * Created lazily on the first focus request and dropped on abandon, so each request cycle
     * registers a fresh listener.
     */
    public AudioFocusChangedListener audioFocusListener;

    /**
     * Set in onPrepared(): true when the core reports a duration of 0, which also skips the
     * saved-position seek there.
     */
    public boolean mIsAlive = false;

    /**
     * Looked up lazily from the app context and set back to null by abandonAudioFocus().
     */
    public AudioManager mAudioManager;

    /**
     * Set by doPlay() and resume(), cleared by pause(), pauseInside() and end(); handleEnd() loops
     * only while it is true.
     */
    public boolean shouldPlay;

    /**
     * Recomputed in every onPrepared() and passed to the UI listener as a string.
     */
    public DownloadStatus downloadStatus = DownloadStatus.DOWNLOAD_DISABLE;

    /**
     * Weak, so the player does not keep the host layout alive; getVideoViewHolder() returns null
     * once it is collected.
     */
    public WeakReference<FrameLayout> videoViewHolderRef;

    public ISuffixAdListener suffixAdListener;

    /**
     * Construction time in ms; its string form is the key passed to every StatsCallback.setPlaying
     * call.
     */
    public long mTimeStamp = 0;

    /**
     * Incremented once per automatic replay in handleEnd(); reset by setVideoSeries, end(), going
     * to the background and an onEnd with what 0.
     */
    public int loopCount = 0;

    public PlayerUiCallback uiListener;

    public CorePlayer corePlayer;

    /**
     * Holds URL, title, source URL, offline path and the position/duration to restore for the
     * current video.
     */
    public VideoTask videoTask;

    public PlayerConfig playerConfig;

    /**
     * When true, setVideoSeries plays the series' preview URL instead of a clarity or play URL.
     */
    public boolean usePreview6s = false;

    /**
     * Set from the "no_half" key of a "player_settings" action.
     */
    public boolean noHalf = false;

    /**
     * When non-null, play() pushes this mode to the controller if the controller's mode differs.
     */
    public PlayMode playMode = null;

    public BdVideoSeries videoSeries;

    public boolean pendingFlag = false;

    /**
     * Read by handleEnd(); when false, playback stops at the end instead of replaying.
     */
    public boolean autoLoop;

    /**
     * Mirrors the last mute() call; gates audio-focus requests and the focus-loss handling.
     */
    public boolean muted;

    /**
     * Its ordinal is reported as "auto_play" in the stats trace built in onInfo().
     */
    public StartType startType = StartType.START_CLICK;

    /**
     * Created lazily by parseExtLog() when the series' ext log carries a vType.
     */
    public VideoMeta playStats;

    public VPlayer(Context context) {
    }

    /**
     * Order matters: attach() runs first so sCurrentPlayer is this, the core player must exist
     * before init() hands it to the controller, and the root view is configured for vpType before
     * init() applies the update strategy to it.
     */
    public VPlayer(Context appContext, VPType vpType) {
        attach();
        this.vpType = vpType;
        videoTask = new VideoTask();
        playerConfig = new PlayerConfig();

        // init player
        PlayerStats.startSlot("P23_initPlayer", null);
        // The core player's id is this player's numeric id as a string, and this object receives
        // its callbacks.
        corePlayer = new DefaultCorePlayer(appContext);
        corePlayer.setId(mPlayerId + "");
        corePlayer.setPlayerCallback(this);
        PlayerStats.endSlot("P23_initPlayer");

        // The controller returned by VPlayerManager doubles as the UI listener for every
        // uiListener call below.
        uiListener = VPlayerManager.getController();
        uiListener.onConfigRootView(this.vpType);
        ActivityProvider.getInstance().init(appContext);
        init();
        uiListener.applyVPType(this.vpType);
        if (DEBUG) {
            Log.d("VPlayer", "cyberVer sdk " + corePlayer.getSdkVersion() + " native " + corePlayer.getNativeVersion());
        }
        mTimeStamp = System.currentTimeMillis();

        PlayerStats.endSlot("P22_initPlayer");
    }

    public static VPlayer getCurrentPlayer() {
        return sCurrentPlayer;
    }

    public void attach() {
        attached = true;
        sCurrentPlayer = this;
    }

    /**
     * Pauses and tells the invoke listener first, then lets the superclass detach, then notifies
     * the "player" listener through onPlayerDetached().
     */
    @Override
    public void detach() {
        pause();
        PanelCallback.notifyPause(getInvokeListener());

        super.detach();
        onPlayerDetached();
    }

    /**
     * Installs the default update strategy, then registers this player and its core with the
     * shared controller before the controller's onInit().
     */
    public void init() {
        initDefaultStrategy();
        VPlayerManager.getController().setCorePlayer(corePlayer);
        VPlayerManager.getController().setPlayer(this);
        VPlayerManager.getController().onInit();
    }

    /**
     * Also resets BarrageStateHelper to state -1 whenever the default strategy is installed.
     */
    public void initDefaultStrategy() {
        setVideoUpdateStrategy(DefaultUpdateStrategy.INSTANCE);
        BarrageStateHelper.setState(-1);
    }

    /**
     * Writes to the shared DefaultUpdateStrategy.INSTANCE, so it affects every view using that
     * strategy, not just this player.
     */
    public void setRootEnabled(boolean rootEnabled) {
        DefaultUpdateStrategy.INSTANCE.setRootEnabled(rootEnabled);
    }

    public void setRootVisible(boolean rootVisible) {
        DefaultUpdateStrategy.INSTANCE.setRootVisible(rootVisible);
    }


    /**
     * Resets the strategy, applies it to the root, half and full views, restores the half view's
     * default state, and re-mutes the core if the strategy keeps mute and the controller reports
     * muted.
     */
    public void setVideoUpdateStrategy(IVideoUpdateStrategy updateStrategy) {
        updateStrategy.reset();

        applyStrategyToViews(updateStrategy);

        VPlayerManager.getRootView().getHalfViewImpl().initializeDefaultViewsStatus();

        if (updateStrategy.shouldKeepMute() && VPlayerManager.getController().isMuted()) {
            mute(true);
        }
    }

    private void applyStrategyToViews(IVideoUpdateStrategy updateStrategy) {
        BdVideoRootView videoRootView = VPlayerManager.getRootView();
        videoRootView.setVideoUpdateStrategy(updateStrategy);
        videoRootView.getHalfViewImpl().setVideoUpdateStrategy(updateStrategy);
        videoRootView.getFullViewImpl().setVideoUpdateStrategy(updateStrategy);
    }

    /**
     * Dispatches a string action with a JSON string payload; nothing happens when detached, when
     * the payload does not parse, or for an unknown action.
     */
    public void handleAction(String action, String extra) {
        BdVideoLog.d("VPlayer", "doAction " + action + " params " + extra);
        if (!isAttached()) {
            BdVideoLog.d("VPlayer", "doAction detach");
            return;
        }
        if ("notify_video_url".equals(action)) {
            JSONObject json = JsonParser.parse(extra);
            if (json != null) {
                String url = json.optString("video_url");
                // Attachment is checked again before playing the URL taken from the payload; an
                // empty "video_url" is ignored.
                if (!TextUtils.isEmpty(url) && isAttached()) {
                    BdVideoLog.d("VPlayer", "play shuoshu get url " + url);
                    corePlayer.playUrl(url);
                }
            }
        } else if ("notify_get_url_error".equals(action)) {
            // Sends a fixed marker string to the core player instead of a real URL.
            corePlayer.playUrl("videoplayer:error");
        } else if ("player_settings".equals(action)) {
            JSONObject json = JsonParser.parse(extra);
            if (json != null) {
                // "player_feature" wins: if both keys are present only the feature is applied and
                // "no_half" is ignored.
                if (json.has("player_feature")) {
                    String feature = json.optString("player_feature");
                    playerConfig.playerFeature = feature;
                    VPlayerManager.getController().getRootView().syncView(vpType.toString());
                } else if (json.has("no_half")) {
                    noHalf = json.optBoolean("no_half");
                }
            }
        } else if ("player_on_off".equals(action)) {
            JSONObject json = JsonParser.parse(extra);
            if (json != null) {
                // optBoolean yields false for a missing key, so a payload without "danmu_on" turns
                // both danmu flags off.
                boolean danmuOn = json.optBoolean("danmu_on");
                playerConfig.danmuOn = danmuOn;
                playerConfig.danmuSwitch = danmuOn;
                VPlayerManager.getController().getRootView().syncView(vpType.toString());
            }

        } else if ("player_mode_switch".equals(action)) {
            JSONObject json = JsonParser.parse(extra);
            if (json != null) {
                PlayMode oldMode = VPlayerManager.getController().getPlayMode();
                PlayMode newMode = PlayMode.parser(json.optString("player_mode"));
                // An unrecognised mode parses to null and is ignored; an unchanged mode is not set
                // again.
                if (newMode != null && oldMode != newMode) {
                    // 更新player mode
                    VPlayerManager.getController().setPlayMode(newMode);
                }
            }
        }
    }

    public VideoTask getVideoTask() {
        return videoTask;
    }

    public boolean getNoHalf() {
        return noHalf;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public boolean getForeground() {
        return foreground;
    }

    public String getPlayerId() {
        return "" + mPlayerId;
    }

    public boolean isMuted() {
        return muted;
    }


    /**
     * True only when the holder exists, is visible and has a non-empty size.
     */
    public boolean isVideoViewReady() {
        return getVideoViewHolder() != null
                && ViewUtils.isVisible(getVideoViewHolder())
                && !ViewUtils.isEmptySize(getVideoViewHolder());
    }

    /**
     * Returns an empty string when there is no core player.
     */
    public String getServerIpInfo() {
        if (null != corePlayer) {
            return corePlayer.getServerIpInfo();
        }
        return "";
    }

    /**
     * Called from doPlay() when URL processing changes the URL; with unsetProxy the core player's
     * extra is also cleared through setExtra(null).
     */
    @Override
    public void onUrlChanged(boolean unsetProxy) {
        super.resetState();
        if (unsetProxy) {
            setExtra(null);
        }
    }

    /**
     * Stops playback fully: pauses the core, reports the end with the current loop count, stops
     * either through the controller or directly, drops the background subscription made in
     * onPrepared(), and resets loopCount.
     */
    public void end() {
        shouldPlay = false;

        BdVideoLog.d("VPlayer", "end " + isAttached());
        corePlayer.pause();

        // Reported before loopCount is reset at the end of the method, so the count still includes
        // this session's replays.
        ContinueBarTracker.reportPlayEnd(false, true, getLoopCount());

        // If this player's core is the manager's current one, the shared controller stops it and
        // every listener is removed; otherwise only this core stops and only this player's
        // listener is removed.
        if (VPlayerManager.getCurrentCorePlayer().equals(corePlayer)) {
            VPlayerManager.getController().stop();
            ViewUtils.clearHolder(getVideoViewHolder());
            PlayerIdHelper.removeAllListeners();
        } else {
            corePlayer.stop();
            PlayerIdHelper.removeListener(getPlayerId());
            if (DEBUG) {
                Log.d("VPlayer", "videoPlayer != Current Player");
            }
        }
        EventBus.unregister(this);
        if (isAttached()) {
            KeepScreenHelper.setKeepScreenOn(ActivityProvider.getInstance().getActivity(), false);
            uiListener.onStopped();
        }
        loopCount = 0;
    }

    /**
     * Like getDuration() and getPlayedTime(), returns 0 instead of querying the core when
     * detached.
     */
    public int getCurrentPosition() {
        return isAttached() ? corePlayer.getCurrentPlayPosition() : 0;
    }

    public int getDuration() {
        int ret = isAttached() ? corePlayer.getTotalDuration() : 0;
        BdVideoLog.d("VPlayer", "duration " + ret);
        return ret;
    }

    public int getPlayedTime() {
        return isAttached() ? corePlayer.getPlayedTime() : 0;
    }

    /**
     * Unlike the position getters, this and getVideoWidth() query the core even when detached.
     */
    public int getVideoHeight() {
        int ret = corePlayer.getVideoHeight();
        BdVideoLog.d("VPlayer", "getVideoHeight = " + ret);
        return ret;
    }

    public int getVideoWidth() {
        int ret = corePlayer.getVideoWidth();
        BdVideoLog.d("VPlayer", "getVideoWidth = " + ret);
        return ret;
    }

    /**
     * whether player is playing
     */
    public boolean isPlaying() {
        return isAttached() ? corePlayer.isPlaying() : false;
    }

    /**
     * Same effect as pauseInside(): clears shouldPlay, so handleEnd() will not replay, and asks
     * the core to pause.
     */
    public void pause() {
        BdVideoLog.d("VPlayer", "pause " + isAttached());
        shouldPlay = false;
        corePlayer.pauseInside();
    }

    public void pauseInside() {
        shouldPlay = false;
        BdVideoLog.d("VPlayer", "pauseInside " + isAttached());
        corePlayer.pauseInside();
    }

    /**
     * Muting gives up audio focus; unmuting requests it again.
     */
    public void mute(boolean muted) {
        corePlayer.mute(muted);
        this.muted = muted;
        if (muted) {
            abandonAudioFocus();
        } else {
            requestAudioFocus();
        }
    }

    public void setVideoScalingMode(int scale) {
        if (DEBUG) {
            Log.d("VPlayer", "setVideoScalingMode scaleMode: " + scale);
        }
        corePlayer.setVideoScalingMode(scale);
    }

    public void setVideoRotation(int r) {
        corePlayer.setVideoRotation(r);
    }

    public void setParameter(String key, int value) {
        corePlayer.setParameter(key, value);
    }

    public BdVideoSeries getVideoSeries() {
        return videoSeries;
    }

    /**
     * Saves and reports the progress of the previous series before replacing it, so switching
     * videos keeps its resume point.
     */
    public void setVideoSeries(BdVideoSeries videoSeries) {
        if (this.videoSeries != null) {
            DurationFormatter.saveProgress(this.videoSeries, corePlayer.getPosition(), corePlayer.getDuration());

            SeriesCallback.notifyProgress(vpType, this.videoSeries);
        }
        this.videoSeries = videoSeries;

        PlayUrlProvider.getInstance().setVideoSeries(videoSeries);

        // Runs after the new series is stored because parseExtLog() reads the field.
        parseExtLog();
        // With a null series or no selected video, videoTask and the core player keep their
        // previous values.
        if (videoSeries == null || videoSeries.getSelectedVideo() == null) {
            return;
        }
        corePlayer.setProxy(videoSeries.getProxy());

        String path = videoSeries.getSelectedVideo().getLocalSavePath();
        // When the local copy exists, the offline path is recorded and onPrepared() later reports
        // the download as finished.
        if (OfflineUtils.isFileExists(path)) {
            videoTask.mIsOffline = true;
            videoTask.mFilePath = path;
        }
        videoTask.mTitle = videoSeries.getSelectedVideo().getTitle();
        videoTask.mSourceUrl = videoSeries.getSelectedVideo().getSourceUrl();
        // URL choice: the preview URL when usePreview6s is set, else the clarity list's default
        // URL if the list has entries, else the selected video's play URL.
        if (usePreview6s) {
            videoTask.mVideoUrl = videoSeries.getPreview6sUrl();
        } else {
            ClarityUrlList urlList = videoSeries.getClarityList();
            if (urlList != null && urlList.size() > 0) {
                videoTask.mVideoUrl = urlList.getDefaultUrl();
            } else {
                videoTask.mVideoUrl = videoSeries.getSelectedVideo().getPlayUrl();
            }
        }
        // Both values are parsed from strings and cleared together when out of range, e.g. current
        // "30" with total "20" gives position 0 and duration 0; if the total fails to parse, the
        // parsed position is kept with duration 0, which onPrepared() treats as nothing to
        // restore.
        try {
            videoTask.mPosition = 0;
            videoTask.mDuration = 0;
            if (!TextUtils.isEmpty(videoSeries.getSelectedVideo().getCurrentLength())) {
                videoTask.mPosition = Integer.parseInt(videoSeries.getSelectedVideo().getCurrentLength());
            }
            if (!TextUtils.isEmpty(videoSeries.getSelectedVideo().getTotalLength())) {
                videoTask.mDuration = Integer.parseInt(videoSeries.getSelectedVideo().getTotalLength());
            }
            if (videoTask.mDuration < 0 || videoTask.mPosition < 0 || videoTask.mPosition > videoTask.mDuration) {
                videoTask.mDuration = 0;
                videoTask.mPosition = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isAttached()) {
            uiListener.onVideoSeriesSet();
        }
        // The core player is configured only after videoTask is filled, and loopCount restarts for
        // the new video.
        corePlayer.setVideoUrl(videoTask.mVideoUrl);
        loopCount = 0;

        corePlayer.setUserAgent(AppCommonUtil.getInstance().getUserAgent());
        // Headers come from the series as one CRLF-separated string; see parseHeaders().
        corePlayer.setHttpHeaders(parseHeaders(videoSeries.getHttpHeader()));
        corePlayer.setVideoInfo(vpType.toString(), videoTask.mSourceUrl, videoTask.mTitle);
        corePlayer.setVideoSeries(videoSeries);
        corePlayer.setVideoType(getVideoType());

        BdVideoLog.d("VPlayer", "VTask " + videoTask);
    }

    /**
     * Splits "key:value" lines on the first colon, without trimming: "Referer: a\r\nX:b:c" gives
     * Referer=" a" and X="b:c". Lines with no colon or a leading colon are skipped, and a repeated
     * key keeps its last value.
     */
    private HashMap<String, String> parseHeaders(String header) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(header)) {
            // one "key:value" pair per CRLF-separated line
            String[] lines = header.split("\r\n");
            for (int i = 0; i < lines.length; i++) {
                String key, value;
                String line = lines[i];
                int idx = line.indexOf(":");
                if (idx > 0 && idx < line.length()) {
                    key = line.substring(0, idx);
                    value = line.substring(idx + 1);
                    headers.put(key, value);
                }
            }
        }
        return headers;
    }

    public void setExtra(Object data) {
        corePlayer.setExtra(data);
    }

    /**
     * Does nothing when detached or when videoTask has no URL; otherwise syncs the play mode,
     * places the root view, requests audio focus unless muted and picks how to start by network
     * type.
     */
    public void play() {
        if (!isAttached()) {
            BdVideoLog.d("VPlayer", "play deattach");
            return;
        }

        if (TextUtils.isEmpty(videoTask.getUrl())) {
            BdVideoLog.d("VPlayer", "play-1");
            return;
        }

        // When no own mode is set or it already matches, the controller's current mode is set
        // again.
        if (playMode != null && playMode != VPlayerManager.getController().getPlayMode()) {
            // 更新player mode
            VPlayerManager.getController().setPlayMode(playMode);
        } else {
            VPlayerManager.getController().setPlayMode(VPlayerManager.getController().getPlayMode());
        }

        // In full or floating mode the root view is moved into this player's holder unless it
        // already shows this core's video view.
        if (VPlayerManager.getController().isFullMode()) {
            if (!VPlayerManager.getRootView().hasSameVideoView(corePlayer.getVideoView())) {
                ViewUtils.clearHolder(getVideoViewHolder());
                ViewUtils.removeView(VPlayerManager.getRootView());
                ViewUtils.addView(VPlayerManager.getRootView(), getVideoViewHolder());
            }
        }else if(VPlayerManager.getController().isFloating()){
            if (!VPlayerManager.getRootView().hasSameVideoView(corePlayer.getVideoView())) {
                ViewUtils.clearHolder(getVideoViewHolder());
                ViewUtils.removeView(VPlayerManager.getRootView());
                ViewUtils.addView(VPlayerManager.getRootView(), getVideoViewHolder());
            }
        }
        if (!muted) {
            requestAudioFocus();
        }
        if (isAttached()) {
            uiListener.onPlay();
        }
        VPlayerManager.getController().prepareForPlay();
        // off wifi: on mobile networks either play with a traffic toast or show the tip
        if (!BdNetUtils.isWifi()) {
            if (BdNetUtils.isMobileNet()) {
                if (VideoPlayerConfig.getUrlProcessor().isMobilePlayAllowed()) {
                    doPlay();
                    String size = DeviceCapabilityUtils.getVideoSizeText();
                    Context ctx = ActivityProvider.getInstance().getAppContext();
                    StringBuilder builder = new StringBuilder(ctx.getString(R.string.player_message_network_3g));
                    // With a size text such as "12", the toast becomes the 3G message, "，\n", the
                    // size label and "12MB"; an empty size leaves just the 3G message.
                    if (!size.isEmpty()) {
                        builder.append("，\n");
                        builder.append(ctx.getString(R.string.video_net_tip_size_toast));
                        builder.append(size);
                        builder.append("MB");
                    }
                    UniversalToast.makeText(ctx.getApplicationContext(), builder)
                            .showToast();
                    ContinueBarTracker.addEvent("toast_show", 1);
                } else {
                    if (isAttached()) {
                        uiListener.onMobileNetTip();
                        PanelCallback.notifyMobileNetTip();
                    }
                }
            } else if (BdNetUtils.isNetUnavailable()) {
                doPlay();
            }
        } else {
            doPlay();
        }
    }

    public void setSurface(Surface surface) {
        corePlayer.setSurface(surface);
    }

    /**
     * Reports the start to stats, lets the URL processor rewrite the URL only when no proxy is in
     * use and the network is up, then plays and sets shouldPlay.
     */
    public void doPlay() {
        StatsCallback.onPlayStart(videoTask.mTitle, videoTask.mSourceUrl, videoTask.mVideoUrl);
        StatsCallback.setPlaying("" + mTimeStamp, true);

        VideoUrlProcessor processor = VideoPlayerConfig.getUrlProcessor();
        String url = videoTask.getUrl();

        if (!BdNetUtils.isUsingProxy() && BdNetUtils.isNetAvailable()) {
            String newUrl = processor.processUrl(url);
            if (!TextUtils.equals(newUrl, url)) {
                url = newUrl;
                // A rewritten URL resets the player state and clears the core's extra before the
                // new URL is played.
                onUrlChanged(true);
            }
        }
        corePlayer.playUrl(url);
        shouldPlay = true;
    }

    /**
     * Sets shouldPlay even when detached, but only asks the controller to resume when attached.
     */
    public void resume() {
        BdVideoLog.d("VPlayer", "resume " + isAttached());
        shouldPlay = true;
        if (isAttached()) {
            VPlayerManager.getController().resume();
            if (!foreground) {
                ContinueBarTracker.setBackground(false);
                ContinueBarTracker.updatePlayState(true, false);
            }
        }
    }

    /**
     * Returns at once if focus is already held; the result of the request decides mHasAudioFocus.
     */
    private void requestAudioFocus() {
        if (mHasAudioFocus) {
            return;
        }

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) ActivityProvider.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioFocusListener == null) {
            audioFocusListener = new AudioFocusChangedListener();
        }
        mHasAudioFocus = mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (DEBUG) {
            Log.d("VPlayer", "video player requestAudioFocus");
        }
    }

    /**
     * Drops both the manager and the listener only when both exist; the held flag is cleared in
     * every case.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null && audioFocusListener != null) {
            mAudioManager.abandonAudioFocus(audioFocusListener);
            mAudioManager = null;
            audioFocusListener = null;
        }
        mHasAudioFocus = false;
        if (DEBUG) {
            Log.d("VPlayer", "video player abandonAudioFocus");
        }
    }

    /**
     * The millisecond argument is divided by SEEK_UNIT with integer division before being passed
     * on; feed players use the controller's synchronous seek.
     */
    public void seekTo(int msec) {
        if (!isAttached()) {
            return;
        }

        int seekTo = msec / SeekConstants.SEEK_UNIT;
        BdVideoLog.d("VPlayer", "seek to " + seekTo);
        if (isFeedType()) {
            VPlayerManager.getController().seekToSync(seekTo);
        } else {
            VPlayerManager.getController().seekTo(seekTo);
        }
        PanelCallback.notifySeek(PlayerIdHelper.getListener("player"), "" + seekTo);
    }

    /**
     * Only stores the reference; the root view is moved into the holder later by play() or
     * replaceViewHolder().
     */
    public void setVideoViewHolder(FrameLayout videoViewHolder) {
        videoViewHolderRef = new WeakReference<FrameLayout>(videoViewHolder);
        if (videoViewHolder != null) {
            BdVideoLog.d("VPlayer", "width " + videoViewHolder.getWidth() + " height "
                    + videoViewHolder.getHeight());
        } else {
            BdVideoLog.d("VPlayer", "holder null");
        }
    }

    /**
     * When detached the call is ignored and the old holder stays; otherwise the root view moves
     * from the old holder to the new one.
     */
    public void replaceViewHolder(FrameLayout viewHolder) {
        if (isAttached()) {
            ViewUtils.removeView(VPlayerManager.getRootView());
            ViewUtils.clearHolder(getVideoViewHolder());

            videoViewHolderRef = new WeakReference<FrameLayout>(viewHolder);
            ViewUtils.addView(VPlayerManager.getRootView(), getVideoViewHolder());
        }
    }

    public void setSuffixAdListener(ISuffixAdListener l) {
        suffixAdListener = l;
    }

    public ISuffixAdListener getSuffixAdListener() {
        return suffixAdListener;
    }

    /**
     * return whether is full screen
     *
     * @param visible
     */
    public boolean goBackOrForground(boolean visible) {
        BdVideoLog.d("VPlayer", "goBackOrForeground " + visible);
        this.foreground = visible;
        VPlayerManager.getController().onForegroundChanged(visible);
        if (!isAttached()) {
            return false;
        }
        if (visible) {
            KeepScreenHelper.setKeepScreenOn(ActivityProvider.getInstance().getActivity(), true);
            uiListener.onVisibilityChanged(true);
        } else {
            // Going to the background turns off keep-screen-on, pauses, reports the session end
            // with its loop count and then resets the count.
            KeepScreenHelper.setKeepScreenOn(ActivityProvider.getInstance().getActivity(), false);
            VPlayerManager.getController().pauseInside();
            if (BackgroundUtils.isInBackground()) {
                ContinueBarTracker.setBackground(true);
            }
            ContinueBarTracker.reportPlayEnd(false, true, getLoopCount());
            loopCount = 0;
            uiListener.onVisibilityChanged(false);
        }

        return VPlayerManager.getController().isFullScreen();
    }

    /**
     * resume vplayer all in one
     * 已attach时直接继续或重新加载，否则重新初始化资源，开始播放。
     *
     * @param full
     */
    public void resumeVPlayer(boolean full) {
        BdVideoLog.d("VPlayer", "resumeVPlayer " + isAttached());

        if (isAttached()) {
            if (corePlayer.isPrepared()) {
                corePlayer.resume();
            } else if (corePlayer.isIdle()) {
                if (full) {
                    videoTask.mPosition = 0;
                    videoTask.mDuration = 0;
                } else {
                    videoTask.mPosition = corePlayer.getPosition();
                    videoTask.mDuration = corePlayer.getDuration();
                }
                String curUrl = corePlayer.getVideoUrl();
                corePlayer.playUrl(curUrl);
            }
        } else {
            // When detached, the position and duration are captured before re-attaching, so play()
            // and onPrepared() can restore them.
            videoTask.mPosition = corePlayer.getPosition();
            videoTask.mDuration = corePlayer.getDuration();

            attach();

            init();
            if (isAttached()) {
                uiListener.applyVPType(vpType);
            }
            play();
        }

        BdVideoLog.d("VPlayer", "pos " + corePlayer.getPosition() + " dur " + corePlayer.getDuration());
    }

    public FrameLayout getVideoViewHolder() {
        return videoViewHolderRef != null ? videoViewHolderRef.get() : null;
    }

    /**
     * update the layout with the given mode
     *
     * @param mode
     */
    public void updateViewMode(int mode) {
        if (isAttached() && corePlayer != null) {
            BdVideoLog.d("VPlayer", "updateView " + corePlayer.getPlayerCond() + " " + mode);
            VPlayerManager
                    .getRootView()
                    .updateView(VPlayerManager.getController().getPlayMode(), corePlayer.getPlayerCond(),
                            mode);
        }
    }

    /**
     * 设置播放触发方式
     *
     * @param type {@link StartType}
     */
    public void setStartType(StartType type) {
        startType = type;
    }

    public StartType getStartType() {
        return startType;
    }

    /**
     * Pushes the current videoTask and series to the core and prepares it; unlike setVideoSeries
     * it sets no headers or proxy. Returns false only when there is no core player.
     */
    public boolean prepareCore() {
        if (corePlayer != null) {
            corePlayer.setVideoUrl(videoTask.mVideoUrl);
            corePlayer.setUserAgent(AppCommonUtil.getInstance().getUserAgent());
            corePlayer.setVideoInfo(vpType.toString(), videoTask.mSourceUrl, videoTask.mTitle);
            corePlayer.setVideoSeries(videoSeries);
            corePlayer.setVideoType(getVideoType());
            corePlayer.prepare();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置 统计信息
     *
     * @param stat
     */
    public void setPlayStats(VideoMeta stat){
        playStats = stat;
    }

    /**
     * 获取 统计信息
     * @return {@link VideoMeta}
     */
    public VideoMeta getPlayStats(){
        return playStats;
    }

    /**
     * Acts only when an activity exists and the player is not muted, and runs on the UI thread.
     * Only permanent or transient loss is handled, by pausing and giving up focus if playing;
     * other focus changes are ignored and nothing resumes on regain.
     */
    private class AudioFocusChangedListener implements
            AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(final int focusChange) {
            Activity activity = ActivityProvider.getInstance().getActivity();
            if (activity != null && !muted) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                // Pause playback
                                if (isPlaying()) {
                                    pauseInside();
                                    abandonAudioFocus();
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    public interface PlayerCallback {
        void onReady();
    }

    /**
     * Copies the "vType" string from the series' JSON ext log into playStats, creating it if
     * needed; an empty or unparsable ext log leaves playStats unchanged.
     */
    private void parseExtLog() {
        if (videoSeries == null) {
            return;
        }
        String extLog = videoSeries.getExtLog();
        if (TextUtils.isEmpty(extLog)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(extLog);
            String vType = jo.optString("vType");
            if (playStats == null) {
                playStats = new VideoMeta();
            }
            playStats.mContentType = vType;
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("VPlayer", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Like setPageGesture, this changes only the shared strategy singleton and does not refresh
     * any view.
     */
    public void setProgressGesture(boolean progressGesture) {
        DefaultUpdateStrategy.INSTANCE.setProgressGesture(progressGesture);
    }

    public void setPageGesture(boolean pageGesture) {
       DefaultUpdateStrategy.INSTANCE.setPageGesture(pageGesture);
    }

    /**
     * Records the choice in the shared strategy, always hides the half view's thumb seek bar, then
     * applies the visibility to both seek bars.
     */
    public void showProgressBar(boolean showProgressBar) {
        DefaultUpdateStrategy.INSTANCE.setShowProgressBar(showProgressBar);
        HalfPlayView halfPlayView = VPlayerManager.getRootView().getHalfViewImpl();
        HalfPlayView fullPlayView = VPlayerManager.getRootView().getFullViewImpl();
        if (halfPlayView != null) {
            halfPlayView.setThumbSeekBarVisibility(false);
            halfPlayView.updateSeekBarVisibility(showProgressBar);
        }
        if (fullPlayView != null) {
            fullPlayView.updateSeekBarVisibility(showProgressBar);
        }
    }

    /**
     * Only the half view's expand button is updated; the full view is not touched.
     */
    public void showFullScreenBtn(boolean showExpandBtn) {
        DefaultUpdateStrategy.INSTANCE.setShowFullScreenBtn(showExpandBtn);
        HalfPlayView halfPlayView = VPlayerManager.getRootView().getHalfViewImpl();
        if (halfPlayView != null) {
            halfPlayView.updateExpandBtnVisibility(showExpandBtn);
        }
    }

    public void showThumbProgressBar(boolean showThumbProgressBar) {
        DefaultUpdateStrategy.INSTANCE.setShowThumbProgressBar(showThumbProgressBar);
        HalfPlayView halfPlayView = VPlayerManager.getRootView().getHalfViewImpl();
        if (halfPlayView != null) {
            halfPlayView.setThumbSeekBarVisibility(showThumbProgressBar);
        }
    }

    /**************************播放回调的处理*********************/
    @Override
    public boolean onError(int what, int extra) {
        BdVideoLog.d("VPlayer", "onError what " + what + " extra " + extra);
        if ("notify_get_url_error".equals(videoTask.mVideoUrl)) {
            // 通知端上获取播放url失败
            what = 10001;
        }
        PlayerStats.cancelFlow();
        PanelCallback.notifyError(PlayerIdHelper.getListener("player"),
                what + "", extra + "");
        PanelCallback.notifyError(getInvokeListener(), what + "", extra + "");
        StatsCallback.setPlaying(mTimeStamp + "", false);
        if (isAttached()) {
            uiListener.onError(what, extra);
        }
        return true;
    }

    /**
     * Every info event goes to both listeners first; for codes 10009 and 5000 a string payload is
     * forwarded as well. The method always returns false.
     */
    @Override
    public boolean onInfo(int what, int extra, Object obj) {
        PanelCallback.notifyInfo(getInvokeListener(), what + "", extra + "");
        PanelCallback.notifyInfo(PlayerIdHelper.getListener("player"),
                what + "", extra + "");
        switch (what) {
            case 10009:
                if (obj instanceof String) {
                    PanelCallback.notifyInfoExtra(PlayerIdHelper.getListener("player"),
                            what + "", ((String)obj) + "");
                }
                break;
            case 5000:
                if (obj instanceof String) {
                    PanelCallback.notifyInfoExtra(PlayerIdHelper.getListener("player"),
                            what + "", ((String)obj) + "");
                }
                break;
            // This code closes the core-player stats slot, starts the prepare slot and completes
            // the stats flow with a trace built from the manager's current player's series.
            case 904:
                BdVideoLog
                        .d("VPlayer",
                                "cyber player duration report :"
                                        + (obj == null ? "" : obj.toString()));
                PlayerStats.endSlot("P3_playerCore");
                PlayerStats.startSlot("P4_prepareExt", null);

                if (isAttached()) {
                    uiListener.onInfo(what, extra);
                }

                // 填充player stats信息
                VPlayer player = VPlayerManager.getCurrentVPlayer();
                if (player != null && player.getVideoSeries() != null) {
                    // 视频信息初始化
                    BdVideoSeries vs = player.getVideoSeries();

                    JSONObject trace = new JSONObject();
                    try {
                        trace.put("vid", vs.getVid());
                        if (vs.getClarityList() != null) {
                            trace.put("url", vs.getClarityList().getDefaultUrl());
                        }
                        trace.put("ext_log", vs.getExtLog());
                        // The start type's ordinal as a string, or "0" when no start type is set.
                        trace.put("auto_play", getStartType() == null ? "0" : getStartType().ordinal() + "");
                    } catch (JSONException e) {
                        BdVideoLog.w("VPlayer", Log.getStackTraceString(e));
                    }
                    PlayerStats.addExtra(trace, obj);
                    PlayerStats.endSlot("P4_prepareExt");
                    PlayerStats.endFlow();
                }

                // Play state and server IP are reported only on the first pass, not on automatic
                // replays.
                if (isFirstLoop()) {
                    ContinueBarTracker.updatePlayState(true, false);
                    ContinueBarTracker.setServerIp(corePlayer != null ? corePlayer.getServerIpInfo() : "");
                }
                break;
        }
        return false;
    }

    /**
     * Saves progress, works out whether the video is live and downloadable, restores the saved
     * position, pauses if the app is in the background, and subscribes to background events.
     */
    @Override
    public void onPrepared() {
        PanelCallback.notifyPrepared(getInvokeListener());
        if (corePlayer != null) {
            DurationFormatter.saveProgress(videoSeries, corePlayer.getPosition(), corePlayer.getDuration());

            BdVideoLog.d("VPlayer", "onPrepared " + corePlayer.isPlaying() + " dur "
                    + corePlayer.getDuration() + " pos " + corePlayer.getPosition());
            // Download status by duration: 0 means live and no download, at most
            // MIN_DOWNLOAD_DURATION means no download, anything longer allows it.
            if (corePlayer.getDuration() == 0) {
                mIsAlive = true;
                downloadStatus = DownloadStatus.DOWNLOAD_DISABLE;
            } else if (corePlayer.getDuration() <= CacheConstants.MIN_DOWNLOAD_DURATION) {
                mIsAlive = false;
                downloadStatus = DownloadStatus.DOWNLOAD_DISABLE;
            } else {
                mIsAlive = false;
                downloadStatus = DownloadStatus.DOWNLOAD_ENABLE;
            }
            // An offline file or an existing download marks the status as finished; otherwise some
            // listed source hosts and any ".m3u8" play URL turn downloading off.
            if (videoTask.mIsOffline) {
                downloadStatus = DownloadStatus.DOWNLOAD_END;
            } else {
                String result = DownloadHelper.getDownloadedPath(DurationFormatter.getDownloadKey(videoSeries));
                if (!TextUtils.isEmpty(result)) {
                    downloadStatus = DownloadStatus.DOWNLOAD_END;
                } else {
                    String srcUrl = videoTask.mSourceUrl;
                    String playUrl = videoTask.mVideoUrl;
                    if (!TextUtils.isEmpty(srcUrl) && (srcUrl.contains("tv.sohu.com")
                            || srcUrl.contains("iqiyi.com") || srcUrl.contains("qiyi.com"))) {
                        downloadStatus = DownloadStatus.DOWNLOAD_DISABLE;
                    } else if (!TextUtils.isEmpty(playUrl) && playUrl.contains(".m3u8")) {
                        downloadStatus = DownloadStatus.DOWNLOAD_DISABLE;
                    }
                }
            }
            BdVideoLog.d("VPlayer", "onPrepared download " + downloadStatus + " alive "
                    + mIsAlive + " offline " + videoTask.mIsOffline);
        }
        if (isAttached()) {
            uiListener.onPrepared(downloadStatus.toString(), videoTask.mPosition);
        }
        // Seeks only for non-live video with a saved position and duration that match the core:
        // saved 120 of 600 with core duration 600 seeks to 120, core duration 601 does not.
        if (!mIsAlive) {
            if (corePlayer != null && videoTask.mDuration > 0 && videoTask.mPosition > 0) {
                if (corePlayer.getDuration() == videoTask.mDuration) {
                    VPlayerManager.getController().seekTo(videoTask.mPosition);
                }
            }
        }
        PanelCallback.notifyPrepared(PlayerIdHelper.getListener("player"));

        if (BackgroundUtils.isInBackground()) {
            if (DEBUG) {
                Log.d("VPlayer", "onPrepared when in Background");
            }
            pauseInside();
        }
        // end() removes this subscription. In the background the video pauses unless it is
        // floating, native or a background-play type; the root view's ad countdown follows
        // foreground changes.
        EventBus.register(this, BackgroundEvent.class, new Action1<BackgroundEvent>() {
            @Override
            public void call(BackgroundEvent event) {
                if (isPlaying() && !event.isForeground && !isFloating() && !isNativeType() && !isBackgroundPlayType()) {
                    if (DEBUG) {
                        Log.d("VPlayer", "Receive background event to pause video");
                    }
                    pauseInside();
                }
                if (event.isForeground) {
                    VPlayerManager.getRootView().startAdCountDown();
                } else {
                    VPlayerManager.getRootView().stopAdCountDown();
                }
            }
        });
    }

    /**
     * Forwards the new size to both listeners without touching the UI listener.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        BdVideoLog.d("VPlayer", "onVideoSizeChanged width: " + width + " height: " + height);
        PanelCallback.notifyVideoSizeChanged(PlayerIdHelper.getListener("player"), width, height);
        PanelCallback.notifyVideoSizeChanged(getInvokeListener(), width, height);
    }

    public void onPlayerDetached() {
        BdVideoLog.d("VPlayer", "onPlayerDetached " + this);
        PanelCallback.notifyDetached(PlayerIdHelper.getListener("player"));
    }

    @Override
    public void onNotify(String data) {
        PanelCallback.notifyMessage(PlayerIdHelper.getListener("player"), data);
    }

    /**
     * Keeps the screen on while playing; goBackOrForground(false) and end() turn it off.
     */
    @Override
    public void onStart() {
        BdVideoLog.d("VPlayer", "onStart");
        if (isAttached()) {
            uiListener.onStart();
        }

        KeepScreenHelper.setKeepScreenOn(ActivityProvider.getInstance().getActivity(), true);
        PanelCallback.notifyStart(PlayerIdHelper.getListener("player"));
        PanelCallback.notifyPlay(getInvokeListener());
        ContinueBarTracker.onPlayStart();
    }

    /**
     * Saves and reports progress on every pause, then gives up audio focus.
     */
    @Override
    public void onPause() {
        PanelCallback.notifyPause(getInvokeListener());
        DurationFormatter.saveProgress(videoSeries, corePlayer.getPosition(), corePlayer.getDuration());
        SeriesCallback.notifyProgress(vpType, videoSeries);
        StatsCallback.setPlaying(mTimeStamp + "", false);
        if (isAttached()) {
            uiListener.onPause(VPlayerManager.getController().isPrepared());
        }
        abandonAudioFocus();
        PanelCallback.notifyPause(PlayerIdHelper.getListener("player"));
    }

    /**
     * Audio focus is requested again only when not muted.
     */
    @Override
    public void onResume() {
        BdVideoLog.d("VPlayer", "onResume");
        PanelCallback.notifyPlay(getInvokeListener());
        StatsCallback.setPlaying(mTimeStamp + "", true);
        if (isAttached()) {
            uiListener.onResume(VPlayerManager.getController().isPrepared());
        }
        if (!muted) {
            requestAudioFocus();
        }
        PanelCallback.notifyResume(PlayerIdHelper.getListener("player"));
    }

    /**
     * On code 307 the saved progress is reset to 0 so the series restarts next time; end
     * notifications differ between feed, list and detail types, native types and all others, and
     * handleEnd() decides about replaying.
     */
    @Override
    public void onEnd(int what) {
        BdVideoLog.d("VPlayer", "onEnd " + what + " " + corePlayer.getPosition());
        PanelCallback.notifyPause(getInvokeListener());
        StatsCallback.setPlaying(mTimeStamp + "", false);

        if (what == 307) {
            DurationFormatter.saveProgress(videoSeries, 0, corePlayer.getDuration());
            SeriesCallback.notifyProgress(vpType, videoSeries);
        }
        if (isAttached()) {
            uiListener.onEnd(isFeedType() || isListType() || isDetailType(), what);

        }
        abandonAudioFocus();
        // Feed, list and detail players only stop keeping the screen on, notify the end and clear
        // the saved position on code 307.
        if (isFeedType() || isListType() || isDetailType()) {
            if (what == 307) {
                KeepScreenHelper.setKeepScreenOn(ActivityProvider.getInstance().getActivity(), false);
                PanelCallback.notifyEnd(getInvokeListener(), "auto_end");
                PanelCallback.notifyEnd(PlayerIdHelper.getListener("player"), what + "");
                ContinueBarTracker.updatePlayState(false, false);
                videoTask.mPosition = 0;
            }
        } else if (isNativeType()) {
            if (what == 307) {
                PanelCallback.notifyEnd(PlayerIdHelper.getListener("player"), what + "");
            }
        } else {
            PanelCallback.notifyEnd(getInvokeListener(), "");
        }
        // 处理自动loop的case
        handleEnd(what);
    }

    /**
     * Nothing happens if the root view forbids auto loop. Without autoLoop the core stops unless
     * already IDLE_STOP. With it, code 307 replays from the start while shouldPlay is set,
     * counting one loop, and code 0 resets the count.
     */
    public void handleEnd(int what) {
        // 控制当前显示View是否可以触发自动播放逻辑。
        if (!VPlayerManager.getRootView().canExecuteAutoLoop()) {
            return;
        }
        // 用户设置了不需要自动loop
        if (!getAutoLoop()) {
            if (corePlayer.getPlayerCond() != PlayerStatusEnum.PlayerCond.IDLE_STOP) {
                corePlayer.stop();
            }
            return;
        }
        if (what == 307) {
            if (shouldPlay) {
                loopCount += 1;
                corePlayer.rewind();
                corePlayer.resume();
                VPlayerManager.getRootView().hidePosterAndADView();
            }
        } else if (what == 0) {
            loopCount = 0;
        }
    }

    public boolean getSupportOrientation() {
        return supportOrientation;
    }

    public boolean getAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    /**
     * @param isSupport 是否支持自动旋转屏幕,默认true
     */
    public void setSupportOrientation(boolean isSupport) {
        this.supportOrientation = isSupport;
        if (isSupport) {
            VPlayerManager.getController().enableOrientation();
        } else {
            VPlayerManager.getController().disableOrientation();
        }
    }

    @Override
    public void onBufferStart() {
        BdVideoLog.d("VPlayer", "onBufferStart");
        if (isAttached()) {
            uiListener.onBufferStart();
        }
        PanelCallback.notifyBufferStart(PlayerIdHelper.getListener("player"));
    }

    @Override
    public void onBufferEnd() {
        BdVideoLog.d("VPlayer", "onBufferEnd");
        if (isAttached()) {
            uiListener.onBufferEnd();
        }
        PanelCallback.notifyBufferEnd(PlayerIdHelper.getListener("player"));
    }

    /**
     * The UI gets the core's own network speed reading, 0 without a core, while the panel listener
     * gets the reported value.
     */
    @Override
    public void onNetworkSpeedUpdate(int speed) {
        BdVideoLog
                .d("VPlayer", "onNetworkSpeedUpdate speed: " + speed);
        if (isAttached()) {
            uiListener.onNetworkSpeedUpdate(corePlayer != null ? corePlayer.getNetworkSpeed() : 0);
        }
        PanelCallback.notifySpeedUpdate(PlayerIdHelper.getListener("player"), speed);
    }

    @Override
    public void onSeekEnd() {
        BdVideoLog.d("VPlayer", "onSeekEnd");
        PanelCallback.notifySeekEnd(PlayerIdHelper.getListener("player"));
    }

    public boolean getAutoLoop() {
        return autoLoop;
    }

    /**
     * True until handleEnd() counts the first automatic replay.
     */
    public boolean isFirstLoop() {
        return getLoopCount() == 0;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * Reads "vType" as an int from the ext log; optInt yields 0 when the key is missing or not a
     * number, and an empty or unparsable log also gives 0.
     */
    private int getVideoType() {
        if (null != videoSeries && !TextUtils.isEmpty(videoSeries.getExtLog())) {
            try {
                JSONObject jo = new JSONObject(videoSeries.getExtLog());
                int vType = jo.optInt("vType");
                return vType;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getPlayerType() {
        return "video";
    }
}
