/*
 * Builds the half-screen video overlay as one FrameLayout that stacks a poster, a dimming mask, a
 * thin progress bar, an ad container, the control panel, a mute button, a loading spinner, error
 * layouts, a continue bar, gesture popups and a hot comment banner, in that order from bottom to
 * top. The player drives it through updateView and syncView, which switch these layers for each
 * player condition. While the view is attached, a main-looper handler polls the current player
 * every 500 ms. Each poll moves the progress bar, fires one-time playback notifications, and may
 * start the animated logo or the hot comment. BdVideoGesture calls back into the view for seek,
 * volume and brightness slides. Most choices are first checked against updateStrategy, which
 * defaults to DefaultUpdateStrategy.INSTANCE.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.baidu.android.app.event.EventDispatcher;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.devices.BrightnessUtils;
import com.baidu.android.util.math.DurationFormatter;
import com.baidu.searchbox.player.constants.PlayerStatusEnum.PlayerCond;
import com.baidu.searchbox.player.helper.BdVideoGesture;
import com.baidu.searchbox.player.helper.MuteHelper;
import com.baidu.searchbox.player.interfaces.IBdVideoGestureListener;
import com.baidu.searchbox.video.plugin.videoplayer.PlayUrlProvider;
import com.baidu.searchbox.video.plugin.videoplayer.logo.AnimLogoController;
import com.baidu.searchbox.video.plugin.videoplayer.logo.AnimLogoDownloader;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideo;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.plugin.videoplayer.model.DashengCard;
import com.baidu.searchbox.video.plugin.videoplayer.model.SuffixAdInfo;
import com.baidu.searchbox.video.videoplayer.PlayerRuntime;
import com.baidu.searchbox.video.videoplayer.callback.PlayerStateNotifier;
import com.baidu.searchbox.video.videoplayer.callback.PlayerStatistics;
import com.baidu.searchbox.video.videoplayer.callback.ShuoshuRetryCallback;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.data.HotComment;
import com.baidu.searchbox.video.videoplayer.data.SeriesUtils;
import com.baidu.searchbox.video.videoplayer.event.CommentHideEvent;
import com.baidu.searchbox.video.videoplayer.interfaces.IVideoMainView;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BdVideoPlayADView;
import com.baidu.searchbox.video.videoplayer.ui.DefaultUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.HotCommentView;
import com.baidu.searchbox.video.videoplayer.ui.IVPlayerNightModeChangedListener;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.full.BdThumbSeekBar;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoCacheView;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoPopImageView;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoSeekbarImageView;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.DurationConstants;
import com.baidu.searchbox.video.videoplayer.utils.HotCommentCounter;
import com.baidu.searchbox.video.videoplayer.utils.PlayerEnvUtils;
import com.baidu.searchbox.video.videoplayer.utils.VideoPrefs;
import com.baidu.searchbox.video.videoplayer.utils.VideoStatUtils;
import com.baidu.searchbox.video.videoplayer.utils.VolumeUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.PlayerContext;
import com.baidu.searchbox.video.videoplayer.vplayer.PlayerStatUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VideoPlayerManager;
import com.baidu.searchbox.videoplayer.old.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// CHECKSTYLE:OFF
public class BdEmbeddedMainView extends FrameLayout implements View.OnClickListener
        , IBdVideoGestureListener, IVideoMainView, IVPlayerNightModeChangedListener {
    /**
     * 主控播控
     */
    public BdEmbeddedView embeddedView;
    /**
     * 云播控连播条
     */
    public BdEmbeddedContinueBar continueBar;
    /**
     * Ad container; isAdShowing treats any child in it as an ad on screen, whatever the state of
     * adView.
     */
    public FrameLayout adLayout;
    public BdVideoPlayADView adView;

    /**
     * Net tips panel; showNetTips inflates a new one on each call and keeps only the latest
     * reference here.
     */
    public ViewGroup netTipsView;
    private static final String LOG_TAG = "BdEmbeddedMainView";
    public PlayerController playerController;

    public Context mContext;
    public SimpleDraweeView posterView;
    public RelativeLayout posterLayout;
    public BdVideoSeekbarImageView forwardSeekView;
    public BdVideoSeekbarImageView backSeekView;
    public BdVideoPopImageView volumeUpView;
    public BdVideoPopImageView volumeMuteView;
    public BdVideoPopImageView brightView;
    public BdVideoCacheView cacheView;
    public LinearLayout playErrorLayout;
    public LinearLayout netErrorLayout;
    public BdVideoGesture gestureHelper;
    public BdThumbSeekBar thumbSeekBar;
    public View maskView;
    /**
     * Last non-zero duration seen by the progress loop; the control panel uses it when the player
     * briefly reports a duration of 0.
     */
    public int lastDuration;
    /**
     * Set when playback is within NEAR_END_SECOND of the end, so that onNearEnd fires once per
     * approach to the end.
     */
    public boolean nearEnd;
    public AnimLogoController animLogoController;
    public boolean mAnimLogoEnable;
    public ImageView muteButton;
    public String mAnimLogoJumpScheme;
    public String mAnimLogoDownloadScheme;
    public String mDownloadToast;
    public float mProgressRatio = 0.0F;

    public HotCommentView hotCommentView;

    /**
     * Bound to the main looper, so every progress update and view change it makes runs on the UI
     * thread.
     */
    public ProgressHandler progressHandler = new ProgressHandler(Looper.getMainLooper());
    public static final int UPDATE_PROGRESS = 12;
    /**
     * Compared against duration minus position, both in the player's position units.
     */
    private static final float NEAR_END_SECOND = 2;
    /**
     * One-time flags for the 4/5 suffix-ad fetch and the 1/3 played notification;
     * resetPlaybackFlags clears both when a new video starts preparing.
     */
    public boolean mHasFetchAd;
    public boolean mHasPlay1Third;

    /**
     * Handles two messages: UPDATE_PROGRESS, which reposts itself every 500 ms to form the
     * progress loop, and 3, which showHotCommentIfNeeded posts 7000 ms after showing a comment so
     * the banner hides again.
     */
    private class ProgressHandler extends Handler {
        public ProgressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            BdVideoLog.d(LOG_TAG, "handlemessage@BdEmbeddedMainView " + msg.what);
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // Position, duration and buffer are read from the current player on each tick
                    // rather than cached, so a player switch is picked up on the next poll.
                    int newPosition = VideoPlayerManager.getCurrentPlayer().getPosition();
                    int newDuration = VideoPlayerManager.getCurrentPlayer().getDuration();
                    int newBuffer = VideoPlayerManager.getCurrentPlayer().getBufferPosition();
                    PlayerStateNotifier.onProgressUpdate(newPosition, newBuffer, newDuration);
                    // A duration of 0 or less means the length is not known yet; skipping this
                    // block avoids dividing by zero and leaves the one-time flags and lastDuration
                    // as they are.
                    if (newDuration > 0) {
                        float playPer = (float) newPosition / newDuration;
                        // The flag resets when the ratio falls back below 1/3, so seeking back and
                        // replaying past that point fires the notification again. For example,
                        // with duration 900, position 300 gives 0.333 and fires once; later ticks
                        // are skipped until the position drops below 300.
                        if (playPer >= 1.0f / 3 && !mHasPlay1Third) {
                            PlayerStateNotifier.onPlayedOneThird(PlayerStatUtils.buildStatParams("player"));
                            mHasPlay1Third = true;
                        } else if (playPer < 1.0f / 3) {
                            mHasPlay1Third = false;
                        }
                        // mHasFetchAd is set only when a suffix-ad listener exists, so the fetch
                        // is tried again on every tick past 4/5 until a listener is present.
                        if (playPer >= 4.0f / 5 && !mHasFetchAd) {
                            VPlayer player = VideoPlayerManager.getVPlayer();
                            if (player != null && player.getSuffixAdListener() != null) {
                                player.getSuffixAdListener().fetchSuffixAd();
                                mHasFetchAd = true;
                            }
                        } else if (playPer < 4.0f / 5) {
                            mHasFetchAd = false;
                        }

                        // Example: duration 60 and position 58 give 2, which is at most
                        // NEAR_END_SECOND, so onNearEnd fires once; moving back to 57 gives 3 and
                        // clears the flag.
                        float cutDuration = newDuration - newPosition;
                        if (cutDuration <= NEAR_END_SECOND && !nearEnd) {
                            PlayerStateNotifier.onNearEnd(PlayerStatUtils.buildStatParams("player"));
                            nearEnd = true;
                        } else if (cutDuration > NEAR_END_SECOND) {
                            nearEnd = false;
                        }

                        // The animated logo starts only while this view is visible, the control
                        // panel is hidden and no ad is in adLayout. initAnimLogo then clears
                        // mAnimLogoEnable, so the logo starts at most once until syncView reads
                        // the flag from the series again.
                        if (mAnimLogoEnable
                                && animLogoController == null
                                && getVisibility() == View.VISIBLE
                                && embeddedView.getVisibility() != View.VISIBLE
                                && !isAdShowing()
                                && AnimLogoController.shouldShow(newPosition, newDuration)) {
                            initAnimLogo();
                        }

                        // Recorded only for positive durations, so lastDuration keeps the last
                        // known length.
                        lastDuration = newDuration;
                    }

                    showHotCommentIfNeeded(newPosition, newDuration);

                    // The control panel is synced only while it is shown. A 0 duration is replaced
                    // by lastDuration so its time label does not fall back to zero during a brief
                    // 0 reading.
                    if (embeddedView.isShown()) {
                        int syncDuration;
                        if (newDuration == 0) {
                            syncDuration = lastDuration;
                        } else {
                            syncDuration = newDuration;
                        }

                        embeddedView.syncPocDur(newPosition, syncDuration, newBuffer);
                    }
                    // The thin bar is updated every tick, even while it is hidden or the duration
                    // is 0.
                    thumbSeekBar.setMax(newDuration);
                    thumbSeekBar.setProgress(newPosition);
                    thumbSeekBar.setBufferingProgress(newBuffer);
                    // Reposting is what keeps the loop alive; stopProgressLoop removes the pending
                    // message when the view is detached.
                    sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 500);
                    break;

                // Sent by showHotCommentIfNeeded with a 7000 ms delay to hide the banner it just
                // showed.
                case 3:
                    hotCommentView.hideWithAnim();
                    break;

                default:
                    break;
            }
        }
    }

    public BdEmbeddedMainView(Context context, PlayerController controller) {
        super(context);
        mContext = context;
        playerController = controller;
        init();
        initGesture();
    }

    /**
     * Children are added in stacking order, since a FrameLayout draws later children on top: the
     * poster is at the bottom, the seek, volume and brightness popups sit above the control panel,
     * and the hot comment banner is topmost.
     */
    private void init() {
        FrameLayout.LayoutParams params;

        // The background layout and the Fresco poster both fill the view; showPoster and
        // hidePoster toggle them together.
        posterLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bd_backgroud_portrait_layout, null);
        addView(posterLayout);

        posterView = new SimpleDraweeView(mContext);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setLayoutParams(params);
        addView(posterView, params);

        // A full-size overlay that updateView shows at the play-end state when the strategy asks
        // for an end mask.
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView = new View(mContext);
        maskView.setBackgroundColor(0x4D000000);
        maskView.setVisibility(View.INVISIBLE);
        addView(maskView, maskParams);

        // The negative bottom margin pushes the thin bar slightly past the bottom edge. Dragging
        // and the thumb scale are turned off, so this bar only displays progress and the control
        // panel's seek bar takes user input.
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = InvokerUtils.dipToPixel(-4);
        thumbSeekBar = new BdThumbSeekBar(mContext, 2);
        thumbSeekBar.setThumbScaleVisible(false);
        thumbSeekBar.setDragable(false);
        addView(thumbSeekBar, params);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adLayout = new FrameLayout(mContext);
        adLayout.setVisibility(View.GONE);
        addView(adLayout, params);

        embeddedView = new BdEmbeddedView(mContext, this);
        embeddedView.setVisibility(View.INVISIBLE);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(embeddedView, params);


        FrameLayout.LayoutParams paramsEnterpriseLogo = new FrameLayout.LayoutParams((int)getResources().getDimension(R.dimen.bd_video_mute_width),
                (int)getResources().getDimension(R.dimen.bd_video_mute_height));
        paramsEnterpriseLogo.gravity = Gravity.BOTTOM | Gravity.LEFT;
        paramsEnterpriseLogo.leftMargin = (int)getResources().getDimension(R.dimen.bd_video_mute_leftmargin);
        muteButton = new ImageView(mContext);
        muteButton.setScaleType(ImageView.ScaleType.CENTER);
        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        muteButton.setVisibility(View.GONE);
        muteButton.setLayoutParams(paramsEnterpriseLogo);
        // The icon is synced from the global mute state before the button is added. In a swan app
        // the button is created and wired but never added to the layout.
        sycVideoMute();
        muteButton.setOnClickListener(this);
        if (!PlayerEnvUtils.isSwanApp()) {
            addView(muteButton);
        }

        // A 300x300 dp spinner centred over the video, created hidden.
        params = new FrameLayout.LayoutParams(InvokerUtils.dp2px(300),
                InvokerUtils.dp2px(300));
        cacheView = new BdVideoCacheView(mContext);
        cacheView.startCacheRotation(View.INVISIBLE);
        cacheView.setVisibility(View.INVISIBLE);
        params.gravity = Gravity.CENTER;
        addView(cacheView, params);


        // Both error layouts route their retry buttons to onClick, which tells them apart by view
        // id.
        playErrorLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.play_error_layout, null);
        View btRetry = playErrorLayout.findViewById(R.id.play_error_layout_retry);
        btRetry.setOnClickListener(this);
        addView(playErrorLayout);

        netErrorLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.net_error_layout, null);
        Button btRetryNet = (Button) netErrorLayout.findViewById(R.id.bt_retry);
        btRetryNet.setOnClickListener(this);
        netErrorLayout.setVisibility(View.INVISIBLE);
        addView(netErrorLayout);

        continueBar = new BdEmbeddedContinueBar(mContext);
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(continueBar, params);

        // All five gesture popups share one centred, full-size params object and start hidden; the
        // slide callbacks show them and onSlideUp hides them.
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        forwardSeekView = new BdVideoSeekbarImageView(mContext);
        forwardSeekView.setIcon(R.drawable.player_seek_forward);
        forwardSeekView.setWidth(InvokerUtils.dp2px(124));
        forwardSeekView.setHeight(InvokerUtils.dp2px(85));
        forwardSeekView.setVisibility(View.INVISIBLE);
        addView(forwardSeekView, params);
        backSeekView = new BdVideoSeekbarImageView(mContext);
        backSeekView.setIcon(R.drawable.player_seek_back);
        backSeekView.setWidth(InvokerUtils.dp2px(124));
        backSeekView.setHeight(InvokerUtils.dp2px(85));
        backSeekView.setVisibility(View.INVISIBLE);
        addView(backSeekView, params);
        volumeUpView = new BdVideoPopImageView(mContext);
        volumeUpView.setIcon(R.drawable.player_volume_open_big);
        volumeUpView.setMsg("100%");
        volumeUpView.setVisibility(INVISIBLE);
        addView(volumeUpView, params);
        volumeMuteView = new BdVideoPopImageView(mContext);
        volumeMuteView.setMsg("0%");
        volumeMuteView.setIcon(R.drawable.player_volume_close_big);
        volumeMuteView.setVisibility(View.INVISIBLE);
        addView(volumeMuteView, params);
        brightView = new BdVideoPopImageView(mContext);
        brightView.setMsg("0%");
        brightView.setIcon(R.drawable.player_bright);
        brightView.setVisibility(View.INVISIBLE);
        addView(brightView, params);

        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        hotCommentView = new HotCommentView(mContext);
        addView(hotCommentView, params);
        // The banner starts hidden; showHotCommentIfNeeded decides when to show it.
        hideComment();

        hotCommentView.setClickCommentListener(new HotCommentView.CommentClickListener() {
            @Override
            public void onClick() {
                // A click opens the first hot comment's cmd scheme and posts a click-type
                // CommentHideEvent. It returns without doing anything when the series has no hot
                // comments.
                VPlayer vPlayer = VideoPlayerManager.getVPlayer();
                BdVideoSeries series = vPlayer.getVideoSeries();
                List<HotComment> hotComments = series.getHotComments();
                if (hotComments == null || hotComments.size() == 0) {
                    return;
                }
                HotComment comment = hotComments.get(0);
                EventDispatcher.post(new CommentHideEvent(CommentHideEvent.TYPE_CLICK));
                PlayerRuntime.getInstance().invokeScheme(mContext, comment.cmd);
            }
        });
    }

    private void initGesture() {
        gestureHelper = new BdVideoGesture(mContext, this);
    }

    public BdEmbeddedView getEmbeddedView() {
        return embeddedView;
    }

    @Override
    public FrameLayout getADLayout() {
        return adLayout;
    }
    
    /**
     * Returns at once when the strategy has been set to null, leaving every view as it is.
     */
    @Override
    public void initializeDefaultViewsStatus() {
        if (updateStrategy == null) return;
        setThumbSeekBarVisibility(updateStrategy.showThumbSeekBar());
        resetProgressBars();
        netErrorLayout.setClickable(updateStrategy.netErrorClickable());
        playErrorLayout.setClickable(updateStrategy.playErrorClickable());
        maskView.setVisibility(View.INVISIBLE);
        hideComment();
    }

    @Override
    public void updateView(PlayerCond status, int extra) {
        // Any condition other than IDLE_ERR clears both error layouts. IDLE_ERR instead releases
        // the animated logo, and the block below chooses which error layout to show.
        if (status != PlayerCond.IDLE_ERR) {
            setRoateButton(false);
            netErrorLayout.setVisibility(View.GONE);
        } else {
            releaseAnimLogo();
        }

        // A pause or resume report that arrives while the player is still in PREPARED_CACHE is
        // dropped entirely, so the loading state is not overwritten. The later button updates are
        // skipped too.
        if (status == PlayerCond.PREPARED_PAUSE
                || status == PlayerCond.PREPARED_RESUME) {
            if (VideoPlayerManager.getPlayerStatus().getPlayerCond() == PlayerCond.PREPARED_CACHE) {
                return;
            }
        }
        // A new preparation resets the one-time playback flags, hides the control panel and mute
        // button, and may show the spinner. It wakes the panel only when the selected video asks
        // for its title to be shown.
        if (status == PlayerCond.PREPARING) {

            resetPlaybackFlags();
            embeddedView.toggleVisibility(View.GONE);
            hideVideoMuteView();

            if (updateStrategy.showLoadingOnPreparing()) {
                setRotateCacheVisiable(View.VISIBLE);
            }

            BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
            if (series != null && series.getSelectedVideo().getShowTitle()) {
                embeddedView.sendMessageWake();
            }

        } else if (status == PlayerCond.PREPARED_CACHE) {
            // An extra value of 100 or more hides the spinner and any lower value keeps it
            // visible; setRotateCacheVisiable also shows the centre play button only while the
            // spinner is hidden.
            if (extra >= 100) {
                setRotateCacheVisiable(View.INVISIBLE);
            } else {
                setRotateCacheVisiable(View.VISIBLE);
            }
        } else if (status == PlayerCond.IDLE_ERR) {
            // When the network is down, the net error layout is shown and the spinner hidden.
            // Otherwise the play error layout with its retry button is shown.
            if (updateStrategy.showErrorView()) {
                if (BdNetUtils.isNetworkDisconnected()) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                    setRotateCacheVisiable(View.INVISIBLE);
                } else {
                    setRoateButton(true);
                }
            }
        }

        // At the end of playback the logo is released and the continue bar may be offered. Any
        // other condition hides the ad view and the continue bar and clears the end mask.
        if (status == PlayerCond.IDLE_END) {
            releaseAnimLogo();

            BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
            // The continue bar is offered only on Wi-Fi and only when the series has no suffix ad.
            if (BdNetUtils.isWifi() && series != null && series.getSuffixAdInfo() == null) {
                showContinueBar();
            }
            if (updateStrategy.showEndMask())
                setViewVisibilityIfChanged(maskView, View.VISIBLE);
        } else {
            setAdViewVisibility(View.INVISIBLE);
            dismissContinueBar();
            if (updateStrategy.showEndMask())
                setViewVisibilityIfChanged(maskView, View.INVISIBLE);
        }

        // In a swan app the centre play button can be forced hidden by the root view; otherwise
        // its state follows the player.
        if (updateStrategy.updateCenterPlayBtnOnStatus()) {
            if (PlayerEnvUtils.isSwanApp()) {
                if (!VideoPlayerManager.getFullRootView().isHideCenterPlayBtn()) {
                    updateCenterPlayBtnState();
                } else {
                    embeddedView.setPlayBtnVisible(false);
                }
            } else {
                updateCenterPlayBtnState();
            }
        }

        // The root view's hide flags take priority over normal state updates for the mute and play
        // buttons on the seek bar holder; syncView applies the same rule.
        if (VideoPlayerManager.getFullRootView().isHideSwanAppMuteBtn())
            embeddedView.getSeekBarHolder().hideMuteBtn();
        else
            updateMuteBtnState();

        if (VideoPlayerManager.getFullRootView().isHideSwanAppPlayBtn())
            embeddedView.getSeekBarHolder().hidePlayBtn();
        else
            embeddedView.getSeekBarHolder().updatePlayBtnState();
    }


    @Override
    public void showNetTips(VPlayer.PlayerCallback callback) {
        // Returns without showing anything when there is no series, so isNetTipsShow stays false
        // for that call.
        BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
        if (series == null) {
            return;
        }
        List<ClarityUrlList.ClarityItem> clarityList = series.getClarityList();
        String tipText = getResources().getString(R.string.not_wifi_tips);

        DashengCard dashengCard = series.getAdDashengCard();
        // When the series has a promo card with button text, the card layout is used. Its tip text
        // becomes the size string, then the first clarity's size, then the free-play string, but
        // only when that size is positive; for example, a size of 12.5 is inserted as "12.5".
        if (dashengCard != null && !TextUtils.isEmpty(dashengCard.getButtonText())) {
            //大声卡曝光
            netTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.bd_embeded_net_dasheng_layout, null);
            if (clarityList != null && clarityList.size() > 0 && clarityList.get(0).getVideoSize() > 0) {
                float clarity = clarityList.get(0).getVideoSize();
                tipText = getResources().getString(R.string.video_size) + clarity + getResources().getString(R.string.try_free_play);
            }
            // The card URL is kept in the button tag and read back in onClick under R.id.bt_free.
            Button button = (Button) netTipsView.findViewById(R.id.bt_free);
            button.setText(dashengCard.getButtonText());
            button.setOnClickListener(this);
            button.setTag(dashengCard.getUrl());
            VideoStatUtils.onEvent("free_show", 0);
        } else {
            netTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.bd_embeded_net_tips_layout, null);
            TextView tvDuration = (TextView) netTipsView.findViewById(R.id.tv_net_duration);
            TextView tvSize = (TextView) netTipsView.findViewById(R.id.tv_net_size);
            TextView tvDivide = (TextView) netTipsView.findViewById(R.id.tv_net_divide);
            int duration = SeriesUtils.getDuration(series);
            // Duration and size are shown only when the series duration is 0 or more and a clarity
            // list exists. Otherwise the duration, size and divider views are all hidden.
            if (duration >= 0 && clarityList != null && clarityList.size() > 0) {
                String tvDurationText = getResources().getString(R.string.video_net_tip_duration) + DurationFormatter.formatDuration(duration, false);
                String tvSizeText = getResources().getString(R.string.video_net_tip_size, clarityList.get(0).getVideoSize());
                tvDuration.setText(tvDurationText);
                tvSize.setText(tvSizeText);
                tvDivide.setVisibility(VISIBLE);
                tvSize.setVisibility(VISIBLE);
                tvDuration.setVisibility(VISIBLE);
            } else {
                tvDivide.setVisibility(GONE);
                tvSize.setVisibility(GONE);
                tvDuration.setVisibility(GONE);
            }
        }

        // Both layouts must provide tv_net_tips and bt_continue_play. The callback stored in the
        // tag is what onClick calls when the user agrees to play on mobile data.
        TextView tvTips = (TextView) netTipsView.findViewById(R.id.tv_net_tips);
        Button btContinue = (Button) netTipsView.findViewById(R.id.bt_continue_play);
        tvTips.setText(tipText);
        btContinue.setOnClickListener(this);
        btContinue.setTag(callback);
        netTipsView.setVisibility(View.VISIBLE);
        // Each call adds a new panel on top of the existing children and reports that a panel
        // became visible.
        BdEmbeddedMainView.this.addView(netTipsView);
        PlayerStateNotifier.onPanelVisibilityChanged(true);
    }

    public void setPlayBtnVisible(boolean visible) {
        embeddedView.setPlayBtnVisible(visible);
    }

    public boolean isNetTipsShow() {
        return netTipsView != null && netTipsView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void switchView(boolean toPortrait) {
        // Leaving portrait hides this view and its comment banner, stops the continue bar if
        // playback has ended, and releases the logo so it does not keep animating out of sight.
        if (toPortrait) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
            hideComment();

            if (VideoPlayerManager.getPlayerStatus().isEnd()) {
                //横屏到竖屏，如果是播放结束状态隐藏完成页
                stopContinuePlay();
            }

            releaseAnimLogo();
        }

        // When the control panel is not visible, the mute button's visibility is settled by
        // hideVideoMuteView's strategy rules.
        if (embeddedView.getVisibility() == INVISIBLE
                || embeddedView.getVisibility() == GONE
                ) {
            hideVideoMuteView();
        }
    }

    /**
     * May be replaced, including with null, through setVideoUpdateStrategy;
     * initializeDefaultViewsStatus and hideVideoMuteView check for null, and most other methods
     * use it without a check.
     */
    public IVideoUpdateStrategy updateStrategy = DefaultUpdateStrategy.INSTANCE;

    @Override
    public void setVideoUpdateStrategy(IVideoUpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    /**
     * 重置进度条
     */
    private void resetProgressBars() {
        thumbSeekBar.setProgress(0);
        thumbSeekBar.setBufferingProgress(0);
    }

    public void showContinueBar() {

        VPlayer vPlayer = VPlayer.getCurrentPlayer();
        BdVideoSeries series = vPlayer.getVideoSeries();
        // The recommend list is a JSON array string. Only its first entry's title and recommendVid
        // are shown, and a parse failure is logged and leaves the bar hidden.
        if (series != null && series.getRecommendList() != null && series.getRecommendList().length() > 0) {
            try {
                JSONArray array = new JSONArray(series.getRecommendList());
                continueBar.show(array.getJSONObject(0).optString("title"), array.getJSONObject(0).optString("recommendVid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissContinueBar() {
        continueBar.dismiss();
    }

    @Override
    public void stopContinuePlay() {
        continueBar.stop();
    }

    @Override
    public void resumeContinuePlay() {
        continueBar.resume();
    }


    /**
     * Applies the same centre, mute and play button rules as updateView, then handles the action.
     * It finally copies the animated-logo settings from the series, and these settings drive the
     * logo check in the progress loop.
     */
    @Override
    public void syncView(String action) {
        if (PlayerEnvUtils.isSwanApp()) {
            if (VideoPlayerManager.getFullRootView().isHideCenterPlayBtn()) {
                embeddedView.setPlayBtnVisible(false);
            } else {
                if (updateStrategy.updateCenterPlayBtnOnSync()) {
                    updateCenterPlayBtnState();
                }
            }
        } else {
            if (updateStrategy.updateCenterPlayBtnOnSync()) {
                updateCenterPlayBtnState();
            }
        }

        if (VideoPlayerManager.getFullRootView().isHideSwanAppMuteBtn())
            embeddedView.getSeekBarHolder().hideMuteBtn();
        else
            updateMuteBtnState();

        if (VideoPlayerManager.getFullRootView().isHideSwanAppPlayBtn())
            embeddedView.getSeekBarHolder().hidePlayBtn();
        else
            embeddedView.getSeekBarHolder().updatePlayBtnState();

        if (TextUtils.equals(action, AbsVPlayer.SyncViewAction.ACTION_SET_TITLE.toString())) {
            embeddedView.setVideoTitle();
        } else if (AbsVPlayer.SyncViewAction.parser(action) == AbsVPlayer.SyncViewAction.ACTION_SET_BARRAGE) {
            // -1 means the player, series or selected video is missing; any other barrage value,
            // including 0, selects the danmaku progress color.
            int isOpen = getBarrageValue();
            if (isOpen != -1) {
                thumbSeekBar.setProgressColor(getResources().getColor(R.color.danmaku_seek_bar_color));
            } else {
                thumbSeekBar.setProgressColor(getResources().getColor(R.color.video_seek_bar_played_color));
            }
        }

        BdVideoSeries series = VideoPlayerManager.getCurrentPlayer().getVPlayer().getVideoSeries();
        if (series != null) {
            mAnimLogoEnable = series.ismAnimLogoEnable();
            mAnimLogoJumpScheme = series.getAnimLogoJumpScheme();
            mAnimLogoDownloadScheme = series.getAnimLogoDownloadScheme();
            mDownloadToast = series.getAnimLogoDownloadToast();
        }

    }


    /**
     * Walks player, series and selected video, and returns -1 at the first null.
     */
    private int getBarrageValue() {
        VPlayer player = VideoPlayerManager.getVPlayer();
        if (player == null) {
            return -1;
        }
        BdVideoSeries series = player.getVideoSeries();
        if (series == null) {
            return -1;
        }
        BdVideo video = series.getSelectedVideo();
        if (video == null) {
            return -1;
        }
        return video.getBarrage();
    }


    // 接受 VISITILE GONE INVISIBLE 值
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        BdVideoLog.d(LOG_TAG, "onVisibilityChanged " + visibility);
        super.onVisibilityChanged(changedView, visibility);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gestureHelper.onConfigurationChanged(mContext);
    }

    /**
     * The gesture helper sees every event first. On ACTION_DOWN, returning true claims the rest of
     * the gesture, so Android delivers the following move and up events to this view and the
     * gesture helper can see them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureHelper.handleTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (updateStrategy.handleTouchToggle()) {
                touchEvent(event);
            }
            // When volume or brightness gestures are enabled, or the strategy consumes touches,
            // the down event is claimed even if super would not take it.
            if (updateStrategy.enableVolumeBrightGesture()) return true;

            if (updateStrategy.consumeTouch()) return true;

            // Otherwise the down event is claimed only when the default FrameLayout handling takes
            // it.
            if (!super.onTouchEvent(event)) return false;

        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }


    /**
     * Toggles the control panel on a down event and returns false for any other action. It also
     * forces this view visible before checking the end state.
     */
    public boolean touchEvent(MotionEvent event) {

        BdVideoLog.d(LOG_TAG, "touchEvent " + event.getAction());
        setVisibility(View.VISIBLE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // At the play-end state the panel is not toggled, so tapping leaves the end UI as it
            // is.
            boolean isEnd = VideoPlayerManager.getPlayerStatus().isEnd();
            if (isEnd) {
                return false;
            }
            // Position and duration are synced before the panel appears so it does not show stale
            // values. The thin bar is hidden while the panel is up, and it comes back when the
            // panel is toggled off.
            if (embeddedView.getVisibility() != View.VISIBLE) {
                embeddedView.syncPocDur(VideoPlayerManager.getCurrentPlayer().getPosition(),
                        VideoPlayerManager.getCurrentPlayer().getDuration(), VideoPlayerManager.getCurrentPlayer().getBufferPosition());
                embeddedView.toggleVisibility(View.VISIBLE);
                hideComment();
                //当controlpannel显示的时候，先去除seekbar，timebar布局，不然显示的时候会从0到正确的宽
                setThumbSeekBarVisibility(false);
                showVideoMuteView();

                // The centre play button is shown only while the spinner is hidden and, in a swan
                // app, only when the root view does not hide it.
                embeddedView.setPlayBtnVisible(cacheView.getVisibility() == View.INVISIBLE
                        && (PlayerEnvUtils.isSwanApp() ? !VideoPlayerManager.getFullRootView().isHideCenterPlayBtn() : true));
            } else {
                // Hiding the panel brings the thin bar back and lets hideVideoMuteView decide
                // about the mute button.
                embeddedView.resetVisibility();
                setThumbSeekBarVisibility(true);
                embeddedView.toggleVisibility(View.INVISIBLE);
                hideVideoMuteView();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs both a series and suffix ad info, and logs and returns when either is missing. The ad
     * view is created once, added on top of the existing children, and reused on later calls.
     */
    @Override
    public void showAD() {
        BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
        if (series == null) {
            BdVideoLog.d(LOG_TAG, "BdEmbeddedMainView showAD: series is null");
            return;
        }
        SuffixAdInfo adInfo = series.getSuffixAdInfo();
        if (adInfo == null) {
            BdVideoLog.d(LOG_TAG, "BdEmbeddedMainView showAD: adInfo is null");
            return;
        }
        // changeHalfVisbility(false) is applied only when the ad view is first created.
        if (adView == null) {
            adView = new BdVideoPlayADView(mContext, true);
            adView.changeHalfVisbility(false);
            addView(adView);
        }
        adView.setVisibility(View.VISIBLE);
        adView.notifySuffixAdData(adInfo);
        adView.startCountDown();
    }

    @Override
    public void setAdViewVisibility(int visibility) {
        if (adView != null) adView.setVisibility(visibility);
    }

    /**
     * The countdown is started or stopped only while the ad view exists and is visible.
     */
    @Override
    public void startAdCountDown() {
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.startCountDown();
        }
    }

    @Override
    public void stopAdCountDown() {
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.stopCountDown(false);
        }
    }

    public void doAdBack() {
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.doAdBack();
        }
    }

    @Override
    public void updateSeekBarVisibility(boolean visibility) {
        embeddedView.getSeekBarHolder().updateSeekBarVisibility(visibility);
    }


    @Override
    public void updateExpandBtnVisibility(boolean visibility) {
        embeddedView.getSeekBarHolder().updateExpandBtnVisibility(visibility);
    }

    /**
     * 状态重置
     */
    @Override
    public void refreshViewStatus() {
        HotCommentView.setHasShowComment(false);
    }

    /**
     * Hides any net tips panel and shows the poster. Poster status is reported as 1 for an empty
     * cover, then 0 when the image loads or 2 when it fails; both load callbacks also report that
     * the poster was loaded.
     */
    @Override
    public void showPoster() {
        if (netTipsView != null) netTipsView.setVisibility(View.GONE);
        posterLayout.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
        String cover = "";
        if (series != null) {
            cover = series.getPoster();
        }

        if (TextUtils.isEmpty(cover)) {
            PlayerStatistics.onPosterStatus(1);
        }

        // The image load is attempted even when the cover is empty.
        InvokerUtils.loadImage(cover, posterView, new InvokerUtils.GetPrefetchBitmapListener() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                PlayerStateNotifier.onPosterLoaded();
                PlayerStatistics.onPosterStatus(0);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                PlayerStateNotifier.onPosterLoaded();
                PlayerStatistics.onPosterStatus(2);
            }
        });

    }


    /**
     * The bar appears only when the caller asks for it and the strategy allows it; otherwise it is
     * GONE.
     */
    @Override
    public void setThumbSeekBarVisibility(boolean visibility) {
        thumbSeekBar.setVisibility(visibility
                && updateStrategy.showThumbSeekBar()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getControlPannelView() {
        return embeddedView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updateDanmuBtnState(boolean hasDanmu, boolean on) {
        embeddedView.updateDanmuBtnState(hasDanmu, on);
    }

    @Override
    public void hidePoster() {
        posterView.setVisibility(View.INVISIBLE);
        posterLayout.setVisibility(View.GONE);
    }

    public boolean isPosterVisible() {
        return posterView.getVisibility() == View.VISIBLE;
    }

    public void hideMuteBtn() {
        embeddedView.getSeekBarHolder().hideMuteBtn();
    }

    @Override
    public void updateMuteBtnState() {
        embeddedView.getSeekBarHolder().updateMuteBtnState();
    }

    public void hidePlayBtn() {
        getEmbeddedView().getSeekBarHolder().hidePlayBtn();
    }

    public void updatePlayBtnState() {
        embeddedView.getSeekBarHolder().updatePlayBtnState();
    }

    @Override
    public void updateCenterPlayBtnState() {
        embeddedView.updateCenterPlayBtnState();
    }

    /**
     * Unlike hidePoster, this hides only the image and leaves the background layout as it is.
     */
    @Override
    public void removePoster() {
        posterView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeNetTips() {
        if (netTipsView != null) {
            netTipsView.setVisibility(View.GONE);
            PlayerStateNotifier.onPanelVisibilityChanged(false);
        }
    }

    public void forceHidePlayEndUI() {
        embeddedView.forceHidePlayEndUI();
    }

    /**
     * Showing the error layout also stops the spinner. The centre play button is then shown only
     * when the spinner is hidden and the swan app rules allow it.
     */
    public void setRoateButton(boolean visibility) {
        if (visibility) {
            playErrorLayout.setVisibility(View.VISIBLE);
            cacheView.startCacheRotation(View.INVISIBLE);
        } else {
            playErrorLayout.setVisibility(View.INVISIBLE);
        }
        embeddedView.setPlayBtnVisible(cacheView.getVisibility() == View.INVISIBLE
                && (PlayerEnvUtils.isSwanApp() ? !VideoPlayerManager.getFullRootView().isHideCenterPlayBtn() : true)
        );
    }


    /**
     * The loading spinner and the centre play button are exclusive: the button can show only when
     * the spinner is not VISIBLE.
     */
    public void setRotateCacheVisiable(int visibility) {
        setLoadingVisible(visibility);
        embeddedView.setPlayBtnVisible(visibility != View.VISIBLE
                && (PlayerEnvUtils.isSwanApp() ? !VideoPlayerManager.getFullRootView().isHideCenterPlayBtn() : true)
        );
    }


    /**
     * Showing the spinner also hides the play error layout, so the two never appear together.
     */
    @Override
    public void setLoadingVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            playErrorLayout.setVisibility(View.INVISIBLE);
        }
        cacheView.startCacheRotation(visibility);
    }

    @Override
    public void onClick(View view) {
        // Both retry buttons share this path. When offline, the user may only get a toast. When
        // online, the retry either goes through ShuoshuRetryCallback for that special play URL or
        // resumes the player. The retry click is counted in every case.
        if (view.getId() == R.id.play_error_layout_retry
                || view.getId() == R.id.bt_retry) {
            // The toast needs the top activity, so nothing is shown when there is none.
            if (!BdNetUtils.isNetConnected(mContext)) {

                Activity activity = PlayerContext.getInstance().getTopActivity();

                if (updateStrategy.showNetworkDownToast()) {
                    if (activity != null) {
                        UniversalToast.makeText(activity
                                , R.string.player_message_network_down).showToast();
                    }
                }
            } else {
                // For this play URL the spinner is shown and the retry is handed to
                // ShuoshuRetryCallback instead of resuming the player.
                if ("error_shuoshu_url".equals(PlayUrlProvider.getInstance().getPlayUrl())) {
                    BdEmbeddedMainView.this.setRotateCacheVisiable(View.VISIBLE);
                    ShuoshuRetryCallback.onRetry();
                } else {
                    setRoateButton(false);
                    VideoPlayerManager.getVPlayer().resumeVPlayer(false);
                }
            }
            PlayerStatistics.onRetryClick();
        } else if (view.getId() == R.id.bt_continue_play) {
            VPlayer.PlayerCallback callback = (VPlayer.PlayerCallback) view.getTag();
            callback.onReady();
            PlayerRuntime.getInstance().setMobilePlayAllowed(true);
        } else if (view.getId() == R.id.bt_free) {
            String url = (String) view.getTag();
            PlayerRuntime.getInstance().invokeScheme(mContext, url);
            VideoStatUtils.onEvent("free_clk", 0);
        } else if (view.equals(muteButton)) {
            playerController.toggleMute();
        }
    }


    /**
     * Returns early when a controller exists. mAnimLogoEnable is cleared so the progress loop does
     * not start a second logo. The controller is released when its animation ends, and a click on
     * it opens the jump scheme.
     */
    private void initAnimLogo() {
        if (animLogoController != null) return;
        mAnimLogoEnable = false;
        animLogoController = new AnimLogoController();
        animLogoController.attach(
                BdEmbeddedMainView.this,
                false,
                new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {

                    }
                },
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        releaseAnimLogo();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToAnimLogo();
                    }
                });
    }

    /**
     * Tries to open the jump scheme in a new task; FLAG_ACTIVITY_NEW_TASK lets startActivity run
     * from a context that may not be an activity. If the launch throws, the download scheme is
     * used when it is set and an activity exists, and a loading toast is shown.
     */
    private void jumpToAnimLogo() {
        VideoStatUtils.onAnimLogoClick();

        try {
            Uri uri = Uri.parse(mAnimLogoJumpScheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // 无法跳转时走下载
            if (!TextUtils.isEmpty(mAnimLogoDownloadScheme)) {
                Activity activity = PlayerContext.getInstance().getActivity();
                if (activity != null) {
                    AnimLogoDownloader.download(activity, mAnimLogoDownloadScheme);

                    String message = getContext().getString(R.string.loading_app);
                    UniversalToast.makeToast(PlayerContext.getInstance().getAppContext(), message)
                            .setDuration(3)
                            .showToast();
                }
            }
        }
    }

    /**
     * The field is cleared before release, so a nested call, such as the animation-end listener
     * firing during release, finds null and returns.
     */
    private void releaseAnimLogo() {
        AnimLogoController controller = animLogoController;
        if (controller == null) return;
        animLogoController = null;
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Takes effect only while this view is visible and a logo is active.
     */
    @Override
    public void setAnimLogVisible(boolean visibleHint) {
        if (animLogoController != null && getVisibility() == View.VISIBLE) {
            animLogoController.setHidden(!visibleHint);
        }
    }

    public boolean isAdShowing() {
        return adLayout.getChildCount() > 0;
    }


    /**
     * Clamps the target through the seek bar holder and recomputes the delta from the clamped
     * value. Example: original 100 and delta -150 give a target of -50; if limitPosition returns
     * 0, the delta becomes -100 and the back popup shows 0.
     */
    @Override
    public void onPlayPositionSlide(int originalPos, int deltaPos) {
        int newPos;

        if (!updateStrategy.enableSeekGesture()) return;

        BdEmbeddedSeekBarHolder holder = getEmbeddedView().getSeekBarHolder();
        newPos = holder.limitPosition(originalPos + deltaPos);
        deltaPos = newPos - originalPos;


        // Long videos use the long time format for both the target and the total duration.
        boolean isLongVideo = holder.getSeekBarMax() >= DurationConstants.LONG_VIDEO_THRESHOLD;

        String newPosStr = DurationFormatter.formatDuration(newPos, isLongVideo);
        String duration = DurationFormatter.formatDuration(VideoPlayerManager.getCurrentPlayer().getDuration(), isLongVideo);
        // A zero delta counts as forward, so the forward popup shows when the drag returns to its
        // start.
        if (deltaPos >= 0) {
            forwardSeekView.setVisibility(View.VISIBLE);
            backSeekView.setVisibility(View.GONE);
            forwardSeekView.setMsg(newPosStr, duration);
            forwardSeekView.refreshPositionAndDuration(newPos, VideoPlayerManager.getCurrentPlayer().getDuration());
            hideVideoMuteView();
        } else if (deltaPos < 0) {
            forwardSeekView.setVisibility(View.GONE);
            backSeekView.setVisibility(View.VISIBLE);
            backSeekView.setMsg(newPosStr, duration);
            backSeekView.refreshPositionAndDuration(newPos, VideoPlayerManager.getCurrentPlayer().getDuration());
            hideVideoMuteView();
        }
        /* 刷新进度,
         * 此处根据Android布局绘制原理进行设置，如果采用invalidate，会导致后台一直刷新ui
         */
        backSeekView.requestLayout();
        forwardSeekView.requestLayout();

        // Progress sync stays off while dragging; onSeekComplete turns it back on after seeking.
        playerController.enableProgressSync(false);


        holder.setPosition(originalPos + deltaPos);
    }

    /**
     * Ignored when there is no controller or seek gestures are disabled. Otherwise it seeks the
     * player and the danmaku to the same target, turns progress sync back on and resumes playback.
     */
    @Override
    public void onSeekComplete(int originalPos, float seekTime) {
        if (playerController == null || !updateStrategy.enableSeekGesture()) {
            return;
        }
        PlayerStatistics.onSeekComplete();
        // The float offset is truncated: 100 plus 12.7 gives 112. The danmaku seek clamps a
        // negative target to 0.
        int seekPosition = (int) (originalPos + seekTime);
        PlayerStatistics.onSeek(originalPos, seekPosition);

        playerController.seekTo(seekPosition);
        playerController.enableProgressSync(true);
        playerController.getPlayer().getBarrageController().getDanmakuController().seekTo((long) Math.max(seekPosition, 0));
        VideoPlayerManager.getVPlayer().resume();
    }


    /**
     * The argument is treated as an absolute volume level; it is passed to setVolume and divided
     * by the maximum to get the percent shown.
     */
    @Override
    public void onVolumeSlide(float percent) {
        if (playerController == null || !updateStrategy.enableVolumeBrightGesture()) {
            return;
        }
        // Example: a maximum of 15 and a level of 7.5 give 50%. Any level below 1% of the maximum
        // rounds down to 0 and switches to the mute popup.
        int volumePercent = (int) (percent / VolumeUtils.getMaxVolume(PlayerContext.getInstance().getAppContext()) * 100);
        // Popups are swapped only on a change between mute and sound, which avoids relayouts
        // during a continuous slide.
        if (volumePercent == 0) {
            if (volumeMuteView.getVisibility() == View.INVISIBLE) {
                if (volumeUpView.getVisibility() == View.VISIBLE) {
                    volumeUpView.setVisibility(View.INVISIBLE);
                    volumeUpView.requestLayout();
                }
                volumeMuteView.setVisibility(View.VISIBLE);
                volumeMuteView.requestLayout();
            }
        } else {
            if (volumeUpView.getVisibility() == View.INVISIBLE) {
                if (volumeMuteView.getVisibility() == View.VISIBLE) {
                    volumeMuteView.setVisibility(View.INVISIBLE);
                    volumeMuteView.requestLayout();
                }
                volumeUpView.setVisibility(View.VISIBLE);
                volumeUpView.requestLayout();
            }
        }
        // Both popups get the text so whichever one is visible is current.
        volumeUpView.setMsg(volumePercent + "%");
        volumeMuteView.setMsg(volumePercent + "%");
        VolumeUtils.setVolume(PlayerContext.getInstance().getAppContext(),(int) percent);
        hideVideoMuteView();
    }


    @Override
    public void onVolumeComplete() {
        if (!updateStrategy.enableVolumeBrightGesture()) {
            return;
        }
        PlayerStatistics.onVolumeComplete();
    }

    /**
     * Ignored when there is no controller or the strategy disables the gesture; brightness is
     * applied to the top activity.
     */
    @Override
    public void onBrightSlide(float percent) {
        if (playerController == null || !updateStrategy.enableVolumeBrightGesture()) {
            return;
        }
        brightView.setVisibility(View.VISIBLE);
        brightView.requestLayout();
        // The level is on a 0 to 255 scale: 127.5 shows 50%.
        brightView.setMsg((int) (percent / 255 * 100) + "%");
        BrightnessUtils.setBrightness(PlayerContext.getInstance().getTopActivity(), (int) percent);
        hideVideoMuteView();
    }

    /**
     * Any gesture end hides all five popups, whatever the gesture type.
     */
    @Override
    public void onSlideUp(BdVideoGesture.VideoPluginGesture type) {
        forwardSeekView.setVisibility(View.INVISIBLE);
        backSeekView.setVisibility(View.INVISIBLE);
        volumeUpView.setVisibility(View.INVISIBLE);
        volumeMuteView.setVisibility(View.INVISIBLE);
        brightView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCurrentPosition() {
        return VideoPlayerManager.getCurrentPlayer().getPosition();
    }


    @Override
    public boolean isPlayerEnd() {
        return VideoPlayerManager.getPlayerStatus().isEnd();
    }

    @Override
    public Activity getBindActivity() {
        return PlayerContext.getInstance().getActivity();
    }


    /**
     * Shows the first hot comment at most once per pass over the threshold. The limits come from
     * VideoPrefs as strings; if parsing throws, values already parsed are kept and the rest keep
     * their defaults.
     */
    private void showHotCommentIfNeeded(int position, int duration) {
        if (VideoPlayerManager.getVPlayer() == null || VideoPlayerManager.getVPlayer().getVideoSeries() == null) return;
        BdVideoSeries series = VideoPlayerManager.getVPlayer().getVideoSeries();
        String vid = series.getVid();
        List<HotComment> list = series.getHotComments();
        if (TextUtils.isEmpty(vid) || list == null || list.size() == 0) return;
        if (duration <= 0) return;

        // With the default limits of 0 the count checks below can never pass, so a comment shows
        // only once the prefs set a positive limit.
        int sessionLimit = 0;
        int limit = 0;
        int percent = 100;
        try {
            sessionLimit = Integer.parseInt(VideoPrefs.getInstance().getString(
                    "limit_per_session", "0"));
            limit = Integer.parseInt(VideoPrefs.getInstance().getString(
                    "limit_per_sv", "0"));
            percent = Integer.parseInt(VideoPrefs.getInstance().getString(
                    "play_percent", "100"));
        } catch (Exception e) {
            BdVideoLog.e(LOG_TAG, "showHotCommentIfNeed parseInt error: " + e);
        }

        HotComment comment = list.get(0);
        // The banner competes with the control panel, so it shows only while this view is visible
        // and the panel is hidden.
        boolean viewConflict = getVisibility() == View.VISIBLE && embeddedView.getVisibility() != View.VISIBLE;
        // The progress test is strict and done in double: with percent 30 and duration 1000,
        // position 300 gives 30.0 and does not show, while 301 does. The session and per-video
        // counters cap how often comments appear.
        if (viewConflict && comment.isValid() && !HotCommentView.hasShowComment()
                && position * 100.0 / duration > percent
                && !HotCommentCounter.sDisabled
                && HotCommentCounter.getSessionCount() < sessionLimit
                && HotCommentCounter.getVideoCount(vid) < limit) {
            hotCommentView.update(comment);
            hotCommentView.showWithAnim();

            HotCommentView.setHasShowComment(true);
            HotCommentCounter.increaseSessionCount();
            HotCommentCounter.increaseVideoCount(vid);

            // Message 3 hides the banner 7 seconds later through ProgressHandler.
            progressHandler.sendEmptyMessageDelayed(3, 7000);
            EventDispatcher.post(new CommentHideEvent(CommentHideEvent.TYPE_SHOW));
        }

        // Dropping back to or below the threshold, for example after a seek back, clears the shown
        // flag so the comment can show again within the counter limits.
        if (position * 100.0 / duration <= percent) {
            HotCommentView.setHasShowComment(false);
        }
    }

    public void hideComment() {
        hotCommentView.hide();
    }


    /**
     * Attaching starts the progress loop and detaching removes pending progress messages, so
     * polling runs only while the view is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startProgressLoop();
        BdVideoLog.d(LOG_TAG, "onAttachedToWindow()");
    }

    @Override
    public void onDetachedFromWindow() {
        BdVideoLog.d(LOG_TAG, "onDetachedFromWindow()");
        stopProgressLoop();
        super.onDetachedFromWindow();
    }

    /**
     * Sends the first UPDATE_PROGRESS without delay; the handler then reposts it every 500 ms.
     */
    private void startProgressLoop() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(UPDATE_PROGRESS).sendToTarget();
        }
    }


    private void stopProgressLoop() {
        if (progressHandler != null) {
            progressHandler.removeMessages(UPDATE_PROGRESS);
        }
    }

    /**
     * Skips setVisibility when the value would not change.
     */
    private void setViewVisibilityIfChanged(final View view, final int vis) {
        if (vis != view.getVisibility()) {
            view.setVisibility(vis);
        }
    }

    /**
     * The isNight flag is not read. The three colors are re-read from resources, which also resets
     * the progress color set for barrage in syncView.
     */
    @Override
    public void onVPlayerNightModeChanged(boolean isNight) {
        thumbSeekBar.setProgressBackgroundColor(getResources().getColor(R.color.video_seek_bar_bg_color));
        thumbSeekBar.setBufferColor(getResources().getColor(R.color.video_seek_bar_buffered_color));
        thumbSeekBar.setProgressColor(getResources().getColor(R.color.video_seek_bar_played_color));
    }

    /**
     * Clears the one-time notification flags and lastDuration so the next video fires its 1/3,
     * suffix-ad and near-end events again.
     */
    private void resetPlaybackFlags() {
        mHasFetchAd = false;
        mHasPlay1Third = false;
        nearEnd = false;
        lastDuration = 0;
    }

    /**
     * Reads the global MuteHelper state. It only ever shows the button, when muted, and otherwise
     * just swaps the icon.
     */
    public void sycVideoMute() {
        if (MuteHelper.isMute()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        }
    }

    /**
     * Swaps the icon from the controller's mute state without touching visibility; it does nothing
     * without a controller.
     */
    public void updateVideoMute() {
        if (playerController == null) {
            return;
        }
        if (playerController.isMute()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        }
    }

    /**
     * When muted, makes sure the button is showing. When unmuted, brings up the control panel if
     * it is hidden.
     */
    @Override
    public void updateVideoMuteImg() {
        if (playerController.isMute()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            if (muteButton.getVisibility() != VISIBLE) {
                showVideoMuteView();
            }
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
            if (embeddedView.getVisibility() != VISIBLE) {
                embeddedView.toggleVisibility(View.VISIBLE);
            }
        }
    }

    public void controlMuteViewStatus(boolean isShow) {
        if (isShow) {
            showVideoMuteView();
        } else {
            hideVideoMuteView();
        }
    }

    private void showVideoMuteView() {
        muteButton.setVisibility(VISIBLE);
    }

    /**
     * Despite its name, this applies the strategy's rule and may show the button. FORCE_CLOSE
     * hides it, ALWAYS_SHOW leaves it as it is, and any other state shows it only while the player
     * is muted and the controller is not moving.
     */
    private void hideVideoMuteView() {

        boolean apoMute = playerController.getVPlayer().isMute();
        // With no strategy the button is hidden unless the player is muted, and a muted player
        // leaves it unchanged.
        if (null == updateStrategy) {
            if (!apoMute) {
                muteButton.setVisibility(INVISIBLE);
            }
            return;
        } else {
            switch (updateStrategy.getVolumeIconState()) {
                case FORCE_CLOSE:
                    muteButton.setVisibility(INVISIBLE);
                    break;
                case ALWAYS_SHOW:
                    break;

                default:
                    if (apoMute && !playerController.isMoving()) {
                        muteButton.setVisibility(VISIBLE);
                    } else {
                        muteButton.setVisibility(INVISIBLE);
                    }
                    break;
            }
        }
    }
}
