/*
 * Full-screen video overlay that inflates its base layout (poster, control panel, lock and mute
 * buttons, loading spinner, forward and back seek indicators) and adds the network-error,
 * network-tip, play-end, next-video-tip and guide views only when they are first needed. Player
 * state is mostly read from the shared VPlayerManager controller and player on each call, not kept
 * in fields. updateView maps player conditions to which overlays are shown. Touches go first to
 * the danmaku view, then to a GestureDetector for taps, then to BdVideoGesture for slides, which
 * calls back into onPlayPositionSlide and onSeekComplete. The constructor builds the views before
 * refreshing the mute icon and wiring gestures, because both read the inflated views.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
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

import com.baidu.android.app.event.EventBus;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.math.TimeFormatUtils;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.danmakulib.widget.DanmakuViewWrapper;
import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.player.helper.BdVideoGesture;
import com.baidu.searchbox.player.interfaces.IBdVideoGestureListener;
import com.baidu.searchbox.video.plugin.videoplayer.PlayUrlProvider;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.plugin.videoplayer.model.DashengCard;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.helper.DurationFormatter;
import com.baidu.searchbox.video.videoplayer.event.VideoEvent2;
import com.baidu.searchbox.video.videoplayer.interfaces.SimpleFullView;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoCacheView;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoQuickShareView;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoSeekbarImageView;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoStandardView;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.SeekConstants;
import com.baidu.searchbox.video.videoplayer.utils.ViewUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.ActivityProvider;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.LockImageView;
import com.baidu.searchbox.videoplayer.R;
import com.baidu.ubc.UBCManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons and as the BdVideoGesture callback target, so
 * both input paths end in this class.
 */
public class SlideFullView extends SimpleFullView implements View.OnClickListener, IBdVideoGestureListener {

    /**
     * Handles confirmed single taps and double taps; onTouchEvent consults it before
     * gestureHelper, so an event it reports as handled never reaches gestureHelper.
     */
    public GestureDetector mGestureDetector;
    /**
     * Turns drags into the slide and seek callbacks below; onTouchEvent skips it while the player
     * is locked.
     */
    public BdVideoGesture gestureHelper;

    /**
     * Shown whenever the control panel is visible or the player is muted, and hidden while the
     * screen is locked.
     */
    public ImageView muteButton;
    public SimpleDraweeView posterView;
    public RelativeLayout fullBackground;
    public LinearLayout netErrorView;
    // left and center content
    public FullControlView controlView;
    // right seek view
    public BdVideoSeekbarImageView forwardSeekView;
    public BdVideoSeekbarImageView backSeekView;
    // 锁屏
    public LockImageView lockView;

    /**
     * Rebuilt on every showNetTips call from one of two layouts; null until the first call.
     */
    public ViewGroup netTipsView;

    public BdVideoCacheView cacheView;
    public View playEndView;

    /**
     * Recreated on each IDLE_END that the update strategy allows, and null before the first one.
     */
    public BaseVideoPlayEndUI playEndUI;
    public TextView nextTipView;
    /**
     * Both animators fade nextTipView's alpha and are created together with the view, so they
     * exist only after the first showNextVideoTipIfNeed call.
     */
    public Animator nextTipShowAnim;
    public Animator nextTipHideAnim;

    public Context mContext;
    /**
     * Captured once at construction; most other methods fetch the controller again from
     * VPlayerManager on each call.
     */
    public PlayerController videoController;
    public View guideView;
    /**
     * Decides on IDLE_END whether the play-end panel is built and shown.
     */
    public IVideoUpdateStrategy updateStrategy;

    @Override
    public void setVideoUpdateStrategy(IVideoUpdateStrategy strategy) {
        this.updateStrategy = strategy;
    }

    /**
     * Keeps the mute and lock buttons in step with the control panel. When it shows, both buttons
     * appear, the lock button only if not locked. When it hides, the mute button stays only while
     * muted. The lock button is left alone while locked, so single taps can still toggle it.
     */
    public FullControlView.IControlStatusChangeListener controlStatusListener = new FullControlView.IControlStatusChangeListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                muteButton.setVisibility(View.VISIBLE);
                if (!VPlayerManager.getPlayerController().isLocked()) {
                    lockView.setVisibility(View.VISIBLE);
                }
            } else {
                if (videoController.getPlayer().isMute()) {
                    muteButton.setVisibility(View.VISIBLE);
                } else {
                    muteButton.setVisibility(View.INVISIBLE);
                }
                if (!VPlayerManager.getPlayerController().isLocked()) {
                    lockView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Order matters: initView must run first, because updateVideoMuteImg reads muteButton and
     * controlView, and the guide view is added on top of the inflated layout.
     */
    public SlideFullView(Context context) {
        super(context);
        mContext = context;
        videoController = VPlayerManager.getPlayerController();
        initView();
        updateVideoMuteImg();
        initGestureDetectors();
        showVideoFullNewPlayerGuideView();
    }

    private void initGestureDetectors() {
        mGestureDetector = new GestureDetector(new GestureListener());
        gestureHelper = new BdVideoGesture(mContext, this);
    }

    /**
     * Tap handling for the overlay; slides are left to gestureHelper.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onSingleTap(e);
        }

        /**
         * Does nothing while the play-end state is active. When unlocked it toggles the whole
         * control panel; when locked it toggles only the lock button, so the user can unlock. It
         * returns true in every case, so the tap counts as consumed even at the end state.
         */
        private boolean onSingleTap(MotionEvent e) {
            //若无播放结束面板显示
            if (!VPlayerManager.getPlayState().isEnd()) {
                if (!VPlayerManager.getPlayerController().isLocked()) {
                    controlView.toggleVisible();
                } else {
                    if (lockView.getVisibility() != VISIBLE) {
                        lockView.setVisibility(VISIBLE);
                    } else {
                        lockView.setVisibility(INVISIBLE);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes the detector report a tap's ACTION_UP as handled, so
            // onTouchEvent returns before that event reaches gestureHelper.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //无播放结束面板显示
            if (!VPlayerManager.getPlayerController().isLocked() && !VPlayerManager.getPlayState().isEnd()) {
                if (VPlayerManager.getPlayerController().isPlaying()) {
                    VPlayerManager.getPlayerController().pause();
                } else {
                    VPlayerManager.getPlayerController().resume();
                }
                return true;
            }
            return false;
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as root attaches the layout's children directly under this view, which is
        // why child lookups and the poster index search below work on this view.
        View root = inflater.inflate(R.layout.bd_slide_full_view, this);

        fullBackground = (RelativeLayout) root.findViewById(R.id.player_full_bgd);
        posterView = (SimpleDraweeView) root.findViewById(R.id.player_full_poster);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //锁屏按钮//全屏才有
        lockView = (LockImageView) root.findViewById(R.id.player_full_lock);
        lockView.setOnClickListener(this);

        muteButton = (ImageView) root.findViewById(R.id.player_mute_btn);
        muteButton.setOnClickListener(this);

        cacheView = (BdVideoCacheView) root.findViewById(R.id.player_full_cache);

        // 播放控制
        controlView = (FullControlView) root.findViewById(R.id.player_full_control);
        controlView.setOnControlMuteIconStatusListener(controlStatusListener);

        // 播放完成
        playEndView = root.findViewById(R.id.player_full_end);

        // 拖动
        forwardSeekView = (BdVideoSeekbarImageView) root
                .findViewById(R.id.player_full_forward);
        // Both seek indicators get the same fixed gesture width and height from dimension
        // resources.
        forwardSeekView.setIcon(R.drawable.player_seek_forward);
        forwardSeekView.setWidth((int) getResources().getDimension(R.dimen.player_guesture_width));
        forwardSeekView.setHeight((int) getResources().getDimension(R.dimen.player_guesture_height));

        backSeekView = (BdVideoSeekbarImageView) root
                .findViewById(R.id.player_full_back);
        backSeekView.setIcon(R.drawable.player_seek_back);
        backSeekView.setWidth((int) getResources().getDimension(R.dimen.player_guesture_width));
        backSeekView.setHeight((int) getResources().getDimension(R.dimen.player_guesture_height));
    }

    @Override
    public View getControlPannelView() {
        return controlView;
    }

    @Override
    public void showPoster() {
        // The background and the poster are both made visible before the image loads, so the
        // poster area shows at once.
        fullBackground.setVisibility(VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        // 显示海报
        BdVideoSeries video = VPlayerManager.getVPlayer().getVideoSeries();
        String url = "";
        if (video != null) {
            url = video.getPoster();
        }

        // A missing series or an empty poster URL is reported as result 1, but the image request
        // below is still issued with the empty URL.
        if (TextUtils.isEmpty(url)) {
            VideoStatsReporter.onPosterResult(1);
        }

        // If posterView is a direct child, it is swapped for a fresh SimpleDraweeView at the same
        // index, keeping its z-order and giving the new image an unused drawee view. If it is not
        // a direct child, the existing view is reused.
        for (int i = 0; i < getChildCount(); i++) {
            if (posterView == getChildAt(i)) {
                removeView(posterView);
                posterView = new SimpleDraweeView(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                posterView.setLayoutParams(params);
                addView(posterView, i, params);
            }
        }

        // A successful load reports result 0 and a failed one reports 2; both then notify
        // PanelCallback, so the panel learns the load finished either way.
        InvokerUtils.displayImage(url, posterView,
                new InvokerUtils.GetPrefetchBitmapListener() {
                    @Override
                    public void onFinalImageSet(String id,
                                                final ImageInfo imageInfo,
                                                Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        VideoStatsReporter.onPosterResult(0);
                        PanelCallback.onPosterLoadFinished();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        VideoStatsReporter.onPosterResult(2);
                        PanelCallback.onPosterLoadFinished();
                    }
                });
    }

    @Override
    public void hidePoster() {
        // The poster becomes INVISIBLE, keeping its layout space, while the background becomes
        // GONE; each is changed only when its visibility differs.
        if (posterView.getVisibility() == VISIBLE) {
            posterView.setVisibility(View.INVISIBLE);
        }
        if (fullBackground.getVisibility() != View.GONE) {
            fullBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPosterVisible() {
        return posterView.getVisibility() == VISIBLE;
    }

    @Override
    public void switchView(boolean isShow) {
        // Showing also closes the clarity list. Hiding also hides the control panel and lock
        // button, and stops continuous play if playback has ended.
        if (isShow) {
            this.setVisibility(View.VISIBLE);
            controlView.setClarityListVisible(false);
        } else {
            this.setVisibility(View.INVISIBLE);
            if (VPlayerManager.getPlayState().isEnd()) {
                stopContinuePlay();
            }
            controlView.setVisibility(INVISIBLE);
            lockView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void updateView(PlayerStatusEnum.PlayerCond msg, int extra) {
        // The poster is dropped as soon as the player reports playing, whatever condition is being
        // delivered.
        if (VPlayerManager.getVPlayer().isPlaying()) {
            hidePoster();
        }

        if (msg == PlayerStatusEnum.PlayerCond.PREPARING) {
            setRotateCacheVisiable(VISIBLE);
        } else if (msg == PlayerStatusEnum.PlayerCond.PREPARED_CACHE) {
            // For PREPARED_CACHE, extra is compared with 100, e.g. 100 hides the spinner and 40
            // keeps it spinning.
            if (extra >= 100) {
                setRotateCacheVisiable(INVISIBLE);
            } else {
                setRotateCacheVisiable(VISIBLE);
            }
        }

        // On IDLE_END the panel is rebuilt and shown only when the strategy allows; any other
        // condition hides both the play-end container and the panel.
        if (msg == PlayerStatusEnum.PlayerCond.IDLE_END) {
            if (updateStrategy.shouldShowPlayEnd()) {
                rebuildPlayEndView();
                setViewVisibilityIfChanged(playEndView, VISIBLE);
                setViewVisibilityIfChanged(playEndUI, VISIBLE);
                playEndUI.onPlayEndState();
            }
        } else {
            // playEndUI is null until the first rebuild, so it needs this check; playEndView comes
            // from the base layout and is always present.
            if (playEndUI != null) {
                setViewVisibilityIfChanged(playEndUI, INVISIBLE);
            }
            setViewVisibilityIfChanged(playEndView, INVISIBLE);
        }

        // 错误状态
        if (msg == PlayerStatusEnum.PlayerCond.IDLE_ERR) {
            // Only errors that BdNetUtils reports as network errors show the retry layout, which
            // also hides the spinner, the controls and the more menu. Other errors leave the
            // overlay unchanged.
            if (BdNetUtils.isNetError()) {
                addNetErrorLayout();
                netErrorView.setVisibility(VISIBLE);
                cacheView.hideLoadingView();
                controlView.setVisibility(View.INVISIBLE);
                controlView.dismissMoreMenuView();
            }
        } else {
            // Any condition other than IDLE_ERR hides a previously added error layout.
            if (netErrorView != null) {
                netErrorView.setVisibility(GONE);
            }
        }

        // Runs after every condition, so the play button always reflects the latest player state.
        controlView.updatePlayBtnState();
    }

    @Override
    public void syncView(String action) {
        // Only the set-clarity action is acted on; any other parsed action is ignored.
        AbsVPlayer.SyncViewAction syncViewAction = AbsVPlayer.SyncViewAction.parser(action);
        if (syncViewAction == AbsVPlayer.SyncViewAction.ACTION_SET_CLARITY) {
            controlView.refreshClarityList();
        }
    }

    /**
     * Built at most once and reused; it is added GONE, and the caller makes it visible. Its retry
     * button routes to onClick.
     */
    private void addNetErrorLayout() {
        if (netErrorView != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        netErrorView = (LinearLayout) inflater.inflate(
                R.layout.net_error_layout, null);
        netErrorView.setVisibility(GONE);
        netErrorView.findViewById(R.id.bt_retry).setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(netErrorView, params);
    }

    /**
     * Skips setVisibility when the value already matches.
     */
    private void setViewVisibilityIfChanged(View view, int visibility) {
        if (visibility != view.getVisibility()) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Any previous panel is removed first, so at most one play-end panel is attached at a time.
     */
    private void rebuildPlayEndView() {
        if (playEndUI != null) {
            removeView(playEndUI);
        }
        boolean isFullShare = false;
        if (VPlayerManager.getVPlayer() != null && VPlayerManager.getVPlayer().getVideoSeries() != null) {
            isFullShare = VPlayerManager.getVPlayer().getVideoSeries().isFullShare();
        }
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A series marked for full share gets the quick-share panel; otherwise, including when
        // there is no player or series, it gets the standard panel.
        if (isFullShare) {
            playEndUI = new BdVideoQuickShareView(mContext);
            playEndUI
                    .setOnItemClickListener(new BaseVideoPlayEndUI.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            // Replay restarts the player, hides the panel and shows the controls.
                            // It reports "1" for the share panel and "0" for the standard one.
                            VPlayerManager.getVPlayer().resumeVPlayer(true);
                            playEndUI.setVisibility(View.INVISIBLE);
                            controlView.toggleVisibility(View.VISIBLE);
                            VideoStatsReporter.reportEvent("replay_clk", "1", "full");
                            PanelCallback.onReplay(2);
                        }
            });
        } else {
            playEndUI = new BdVideoStandardView(mContext);
            playEndUI
                    .setOnItemClickListener(new BaseVideoPlayEndUI.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            VPlayerManager.getVPlayer().resumeVPlayer(true);
                            playEndUI.setVisibility(View.INVISIBLE);
                            controlView.toggleVisibility(View.VISIBLE);
                            VideoStatsReporter.reportEvent("replay_clk", "0", "full");
                            PanelCallback.onReplay(2);
                        }
                    });
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(playEndUI, layoutParams);
        // Added invisible; updateView makes it visible right after the rebuild.
        playEndUI.setVisibility(INVISIBLE);
    }

    @Override
    public void setPlayEndViewVisiable(boolean isVisiable) {
        if (playEndUI != null) {
            playEndUI.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置缓存视图的可见性
     *
     * @param isVisiable 缓存视图的可见性
     */
    @Override
    public void setRotateCacheVisiable(int isVisiable) {
        // The visibility constant is passed straight to the cache view, which starts or stops its
        // rotation to match.
        cacheView.startCacheRotation(isVisiable);
    }

    @Override
    public void onClick(View v) {
        // The lock and mute buttons are matched by identity, while retry, continue and free are
        // matched by id because they live in views inflated later.
        if (v.equals(lockView)) {
            // Unlocking brings the mute button back only when muted. Locking hides the controls
            // and the mute button. Either way the lock icon then animates to its new state.
            if (VPlayerManager.getPlayerController().isLocked()) {
                VPlayerManager.getPlayerController().setLocked(false);
                VideoStatsReporter.onUnlock();
                if (videoController.getPlayer().isMute()) {
                    muteButton.setVisibility(View.VISIBLE);
                }
            } else {
                VPlayerManager.getPlayerController().setLocked(true);
                controlView.setVisibility(INVISIBLE);
                VideoStatsReporter.onLock();
                muteButton.setVisibility(View.INVISIBLE);
            }
            lockView.animateToggle();
        } else if (v.getId() == R.id.bt_retry) {
            // With no network, retry only shows a toast. Otherwise, if the current play URL equals
            // the marker string below, it shows the spinner instead of the play button; for any
            // other URL it resumes playback. The retry click is reported in every case.
            if (!BdNetUtils
                    .isNetUp(ActivityProvider.getProvider()
                            .getAppContext())) {
                //无网络时，显示网络错误Toast
                UniversalToast.makeText(mContext, R.string.player_message_network_down).showToast();
            } else {
                if ("error_shuoshu_url".equals(PlayUrlProvider.getCurrent().getPlayUrl())) {
                    controlView.setPlayBtnVisible(false);
                    if (cacheView.getVisibility() != VISIBLE) {
                        cacheView.startCacheRotation(VISIBLE);
                    }
                } else {
                    controlView.setPlayBtnVisible(true);
                    //处理continue stop
                    VPlayerManager.getVPlayer().resumeVPlayer(false);
                }
            }
            VideoStatsReporter.onRetryClick();
        } else if (v.equals(muteButton)) {
            videoController.toggleMute();
        } else if (v.getId() == R.id.bt_continue_play) {
            // Hides the tips, runs the callback that showNetTipsPanel stored in the button's tag,
            // and allows mobile-data playback from then on.
            netTipsView.setVisibility(View.GONE);
            ((VPlayer.PlayerCallback) v.getTag()).onReady();
            VideoPlayerConfig.getConfig().setMobilePlayAllowed(true);
        } else if (v.getId() == R.id.bt_free) {//免流量按钮
            // The tag holds the card URL that buildDashengTipText set on this button.
            String url = (String) v.getTag();
            VideoPlayerConfig.getConfig().openFreeFlowUrl(mContext, url);
            ContinueBarTracker.track("free_clk", 0);
        }
    }

    /**
     * Order: danmaku first, then tap detection, then slide handling when unlocked. Each of the
     * first two ends processing when it consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dispatchDanmakuTouch(event)) {
            return true;
        }
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 判断是否锁屏
        if (!VPlayerManager.getPlayerController().isLocked()) {
            // 手势处理
            gestureHelper.handleTouchEvent(event);
        }
        // down时先确保消费
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN makes Android send the following MOVE and UP events here, which
            // the slide gestures need.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Skipped while locked. The danmaku view gets the event only when a wrapper exists, and its
     * own result decides whether the event is consumed.
     */
    private boolean dispatchDanmakuTouch(MotionEvent event) {
        if (VPlayerManager.getPlayerController().isLocked()) {
            return false;
        }
        // 弹幕处理
        DanmakuViewWrapper wrapper = VPlayerManager.getPlayerController().getBarrageHost().getBarrageController()
                .getDanmakuViewWrapper();
        if (wrapper != null) {
            return wrapper.getDanmakuView().onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void toggleVisibility(int visible) {
        controlView.toggleVisibility(visible);
    }

    @Override
    public void disableBarrageSend(boolean disable, boolean switchFull) {
        // Forwards the disable flag through EventBus as a VideoEvent2 of type "3" for whichever
        // subscriber handles barrage input.
        EventBus.post(new VideoEvent2("3", disable));
    }

    @Override
    public void toggleClarityList() {
        controlView.toggleClarityList();
    }

    /**
     * Fade length in milliseconds for both the show and hide tip animations.
     */
    private static final int NEXT_TIP_ANIM_DURATION = 250;

    @Override
    public void showNextVideoTipIfNeed() {
        // First call builds the tip, sized and placed bottom-right from resources, starting fully
        // transparent, and creates its animators.
        if (nextTipView == null) {
            nextTipView = new TextView(mContext);
            nextTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                    R.dimen.immersive_video_next_text_size));
            nextTipView.setBackgroundResource(R.drawable.bd_immersive_video_next_bg);
            nextTipView.setTextColor(getResources().getColor(R.color.video_player_next_tip_text_color));
            nextTipView.setText(getResources().getText(R.string.video_next_tip));
            nextTipView.setGravity(Gravity.CENTER);

            float tipWidth = getResources().getDimension(R.dimen.bd_full_screen_next_tip_width);
            float tipHeight = getResources().getDimension(R.dimen.bd_full_screen_next_tip_height);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) tipWidth, (int) tipHeight);
            int rightMargin = (int) getResources().getDimension(R.dimen.immersive_video_next_right_margin);
            int immersiveBottomMargin = (int) getResources().getDimension(R.dimen.landscape_video_next_bottom_margin);
            lp.rightMargin = rightMargin;
            lp.bottomMargin = immersiveBottomMargin;
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            nextTipView.setAlpha(0f);
            addView(nextTipView, lp);

            createNextTipAnimators();
        }
        // Returns when a fade is running or the tip is already fully shown, e.g. a second call
        // during the fade-in does nothing.
        if (nextTipShowAnim.isRunning() || nextTipHideAnim.isRunning() || nextTipView.getAlpha() == 1f) {
            return;
        }
        nextTipView.bringToFront();
        nextTipShowAnim.start();
        // Starts a fade-out 3000 ms later through hideNextVideoTipIfNeed, which itself skips when
        // already hidden or hiding.
        nextTipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideNextVideoTipIfNeed();
            }
        }, 3000);
    }

    @Override
    public void refreshViewStatus() {
        // Posts a type "1" VideoEvent2 with no payload, then hides the next-video tip at once.
        EventBus.post(new VideoEvent2("1", null));
        forceHideNextVideoTip();
    }

    /**
     * Sets alpha straight to 0 without the animator; does nothing if the tip was never built.
     */
    public void forceHideNextVideoTip() {
        if (nextTipView != null) {
            nextTipView.setAlpha(0f);
        }
    }

    @Override
    public void setDanmakuEditHint(String hint) {
        if (VideoPlayerConfig.DEBUG) {
            Log.d("SlideFullView", "danmakuEditHint : " + hint);
        }
        // The hint is forwarded as a type "2" VideoEvent2; the debug log runs only in DEBUG
        // builds.
        EventBus.post(new VideoEvent2("2", hint));
    }

    @Override
    public void setHotDanmakuList(List<String> mHotDanmakuList) {
        // The list is forwarded as a type "4" VideoEvent2.
        EventBus.post(new VideoEvent2("4", mHotDanmakuList));
    }

    /**
     * Both animators target the view's alpha property, so they drive the same value in opposite
     * directions.
     */
    private void createNextTipAnimators() {
        nextTipShowAnim = ObjectAnimator.ofFloat(nextTipView, "alpha", 0f, 1f).setDuration(NEXT_TIP_ANIM_DURATION);
        nextTipHideAnim = ObjectAnimator.ofFloat(nextTipView, "alpha", 1f, 0f).setDuration(NEXT_TIP_ANIM_DURATION);
    }

    /**
     * Needs the animators, so it must only run after showNextVideoTipIfNeed has built the tip. It
     * skips when a fade-out is running or alpha is already 0.
     */
    public void hideNextVideoTipIfNeed() {
        if (nextTipHideAnim.isRunning() || nextTipView.getAlpha() == 0f) {
            return;
        }
        nextTipHideAnim.start();
    }

    /**
     * Volume and brightness slides are accepted but change nothing in this view.
     */
    @Override
    public void onVolumeSlide(float offsetPercent) {
    }

    @Override
    public void onVolumeComplete() {

    }

    @Override
    public void onPlayPositionSlide(int currentPosition, int offsetPosition) {

        // The target is passed through the seek bar's limitPosition, and offsetPosition is
        // recomputed from the result, so the direction below follows the adjusted target rather
        // than the raw drag. For example, current 10000 with offset 3000 stays forward if
        // limitPosition returns 13000.
        int changePosition = controlView.getBottomSeekBar().limitPosition(currentPosition + offsetPosition);

        offsetPosition = changePosition - currentPosition;
        // Times include hours only when the seek bar maximum reaches HOUR_THRESHOLD, so position
        // and duration share one format.
        boolean isShowHour = controlView.getBottomSeekBar().getSeekBarMax() >= SeekConstants.HOUR_THRESHOLD;

        String position = TimeFormatUtils.formatTime(changePosition, isShowHour);
        String duration = TimeFormatUtils.formatTime(VPlayerManager.getPlayerController().getDuration(), isShowHour);

        // A zero offset counts as forward. Only one indicator is visible at a time, and the
        // control panel is hidden while dragging.
        if (offsetPosition >= 0) {
            forwardSeekView.setVisibility(View.VISIBLE);
            backSeekView.setVisibility(View.GONE);
            forwardSeekView.setMsg(position, duration);
            forwardSeekView.refreshPositionAndDuration(changePosition, VPlayerManager.getPlayerController()
                    .getDuration());
            controlView.setVisibility(INVISIBLE);
        } else if (offsetPosition < 0) {
            forwardSeekView.setVisibility(View.GONE);
            backSeekView.setVisibility(View.VISIBLE);
            backSeekView.setMsg(position, duration);
            backSeekView.refreshPositionAndDuration(changePosition, VPlayerManager
                    .getPlayerController().getDuration());
            controlView.setVisibility(INVISIBLE);
        }
        // Both indicators are re-laid out after their text changes, whichever one is showing.
        backSeekView.requestLayout();
        forwardSeekView.requestLayout();
        if (controlView.getVisibility() == VISIBLE) {
            controlView.setSeekBarPosition(currentPosition + offsetPosition);
        }
    }

    @Override
    public void onSeekComplete(int curPosition, float distance) {
        PlayerController playerController = VPlayerManager.getPlayerController();
        if (playerController == null) {
            return;
        }
        VideoStatsReporter.onSeekComplete();
        // The float distance is added and truncated, e.g. 10000 + 2500.7 gives 12500.
        int targetPosition = (int) (curPosition + distance);
        VideoStatsReporter.onSeek(curPosition, targetPosition);
        playerController.seekTo(targetPosition);
        playerController.setSeekDone(true);
        // The danmaku player seeks to the same sum floored at 0, e.g. 1000 + -3000 gives 0,
        // keeping comments aligned with the video. Playback then resumes.
        playerController.getBarrageHost().getBarrageController().getDanmakuPlayer()
                .seekTo((long) Math.max(curPosition + distance, 0));
        VPlayerManager.getVPlayer().resume();
    }

    @Override
    public void onBrightSlide(float percent) {
    }

    @Override
    public void onSlideUp(BdVideoGesture.VideoPluginGesture gestureTag) {
        // When the finger lifts, both seek indicators are hidden, whichever was shown.
        forwardSeekView.setVisibility(View.INVISIBLE);
        backSeekView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCurrentPosition() {
        // Reads the live position from the shared controller, not from the seek bar.
        return VPlayerManager.getPlayerController().getPlayPosition();
    }

    @Override
    public Activity getBindActivity() {
        return ActivityProvider.getProvider().getActivity();
    }

    @Override
    public boolean isPlayerEnd() {
        return false;
    }

    @Override
    public void updateVideoMuteImg() {
        if (videoController == null) {
            return;
        }
        VPlayer vPlayer = this.videoController.getPlayer();
        if (vPlayer == null) {
            return;
        }
        if (vPlayer.isMute()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            if (muteButton.getVisibility() != View.VISIBLE && !VPlayerManager.getPlayerController().isLocked()) {
                muteButton.setVisibility(View.VISIBLE);
            }
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
            if (controlView.getVisibility() != View.VISIBLE) {
                muteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showNetTips(VPlayer.PlayerCallback callback) {
        // If showNetTipsPanel returns early because there is no video series, a tips view from an
        // earlier call is still shown; on the first call it is null and nothing is shown.
        showNetTipsPanel(callback);
        if (netTipsView == null) {
            return;
        }
        netTipsView.setVisibility(View.VISIBLE);

        PanelCallback.onPanelVisibilityChanged(true);

    }

    @Override
    public void removeNetTips() {
        if (netTipsView != null) {
            netTipsView.setVisibility(GONE);
        }
    }

    /**
     * Needs a current video series. It replaces netTipsView with a freshly inflated layout, fills
     * its text and continue button, and attaches it hidden.
     */
    private void showNetTipsPanel(VPlayer.PlayerCallback callback) {
        // 处理网络弹出的逻辑，包含大圣
        BdVideoSeries video = VPlayerManager.getVPlayer().getVideoSeries();
        if (video == null) {
            return;
        }
        ClarityUrlList clarity = video.getClarityList();
        String netString = getResources().getString(R.string.not_wifi_tips);

        DashengCard dashengCard = video.getAdDashengCard();

        // A card with non-empty button text selects the card layout and may replace the text;
        // otherwise the plain layout is used and the default text is kept.
        if (dashengCard != null && !TextUtils.isEmpty(dashengCard.getButtonText())) {
            netString = buildDashengTipText(clarity, dashengCard, netString);
        } else {
            bindNetTipsText(clarity, video);
        }

        // Both layouts must contain tv_net_tips and bt_continue_play, since the lookups run on
        // whichever one was inflated.
        TextView netTipsTv = (TextView) netTipsView.findViewById(R.id.tv_net_tips);
        Button button = (Button) netTipsView.findViewById(R.id.bt_continue_play);
        netTipsTv.setText(netString);
        button.setOnClickListener(this);
        // The callback travels in the button tag to onClick, which calls onReady when the user
        // continues.
        button.setTag(callback);
        // Attached GONE; showNetTips makes it visible.
        netTipsView.setVisibility(GONE);
        addView(netTipsView);
    }

    private String buildDashengTipText(List<ClarityUrlList.ClarityItem> clarity, DashengCard dashengCard,
                                       String netString) {
        // The old tips view is detached before inflating a new one, so repeated calls do not stack
        // tip panels.
        if (netTipsView != null) {
            ViewUtils.removeView(netTipsView);
        }
        netTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.bd_embeded_net_dasheng_layout, null);

        // Uses the size only when the first clarity item reports more than 0, e.g. size 12.5 gives
        // the video_size text, then "12.5", then the try_free_play text. Otherwise the default
        // text is returned.
        if (clarity != null && clarity.size() > 0 && clarity.get(0).getSize() > 0.0f) {
            float size = clarity.get(0).getSize();
            netString = getResources().getString(R.string.video_size) + size +
                    getResources().getString(R.string.try_free_play);
        }

        Button free_btn = (Button) netTipsView.findViewById(R.id.bt_free);
        free_btn.setText(dashengCard.getButtonText());
        free_btn.setOnClickListener(this);
        // The card URL is stored in the tag for the bt_free branch in onClick, and a "free_show"
        // impression is tracked.
        free_btn.setTag(dashengCard.getUrl());
        ContinueBarTracker.track("free_show", 0);
        return netString;
    }

    private void bindNetTipsText(List<ClarityUrlList.ClarityItem> clarity, BdVideoSeries video) {
        if (netTipsView != null) {
            ViewUtils.removeView(netTipsView);
        }
        netTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.bd_embeded_net_tips_layout, null);
        // 时长和流量展示逻辑
        TextView durationTv = (TextView) netTipsView.findViewById(R.id.tv_net_duration);
        TextView sizeTv = (TextView) netTipsView.findViewById(R.id.tv_net_size);
        TextView divideTv = (TextView) netTipsView.findViewById(R.id.tv_net_divide);
        // Duration and size show only when the duration is not negative and a clarity list exists.
        // The size uses the first item, formatted through the string resource's argument.
        // Otherwise the duration, size and divider views are all hidden.
        int duration = DurationFormatter.getDuration(video);
        if (duration >= 0 && clarity != null && clarity.size() > 0) {
            String durationContent = getResources().getString(R.string.video_net_tip_duration);
            durationContent = durationContent + TimeFormatUtils.formatTime(duration, false);
            String sizeContent = getResources().getString(R.string.video_net_tip_size, clarity.get(0).getSize());
            durationTv.setText(durationContent);
            sizeTv.setText(sizeContent);
            divideTv.setVisibility(VISIBLE);
            sizeTv.setVisibility(VISIBLE);
            durationTv.setVisibility(VISIBLE);
        } else {
            divideTv.setVisibility(GONE);
            sizeTv.setVisibility(GONE);
            durationTv.setVisibility(GONE);
        }
    }

    /**
     * 首次进入时显示全屏引导蒙层
     */
    public void showVideoFullNewPlayerGuideView() {
        // Runs only while the preference flag is false. The flag is set to true whether or not the
        // guide was shown, so a first entry without a network means the guide never appears.
        if (!ConfigPreferences.getPreferences().getBoolean(
                "video_full_new_player_guide", false)) {
            if (BdNetUtils.isNetReady()) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                guideView = layoutInflater.inflate(
                        R.layout.bd_video_new_guide_layout, null);
                guideView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        // The first touch-down hides the guide and shows a clickable toast.
                        // Returning false leaves the event to the guide view's own handling.
                        if (action == MotionEvent.ACTION_DOWN) {
                            guideView.setVisibility(View.GONE);
                            UniversalToast.makeClickableText(ActivityProvider.getProvider().getActivity(),
                                    mContext.getString(R.string.bd_video_full_landscape_tip))
                                    .setClickText(mContext.getString(R.string.bd_video_full_landscape_click_text))
                                    .setDuration(7)
                                    .setClickListener(new UniversalToast.ToastClickListener() {
                                        @Override
                                        public void onToastClick() {
                                            // A tap on the toast reports the click, then lets the
                                            // player config react using the current activity.
                                            toastClickUBC();
                                            VideoPlayerConfig.getConfig().onGuideToastClick(
                                                    ActivityProvider.getProvider().getActivity());
                                        }
                                    }).showClickableToast();
                        }
                        return false;
                    }
                });
                addView(guideView);
                ConfigPreferences.getPreferences().putBoolean("video_full_new_player_guide", true);
            } else {
                ConfigPreferences.getPreferences().putBoolean("video_full_new_player_guide", true);
            }
        }
    }

    /**
     * Null when the guide was not added during construction.
     */
    public View getGuideView() {
        return guideView;
    }

    /**
     * Sends UBC event "464" with a JSON payload describing the guide toast click. Only
     * JSONObject.put can throw here, and the exception is just printed.
     */
    public static void toastClickUBC() {
        try {
            UBCManager manager = (UBCManager) ServiceLocator
                    .getService(UBCManager.SERVICE_REFERENCE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", "video");
            jsonObject.put("page", "landscapePage");
            jsonObject.put("type", "toast_guide");
            manager.onEvent("464", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
