/*
 * Stacks the full-screen player's layers in one FrameLayout and switches them as playback state,
 * gestures and keys change. init() adds background, poster, mask, ad container, spinner, retry and
 * network error views, control panel, mute button, popups, orientation lock and replay layout;
 * later-added children draw on top. The player side drives the view through updateView(status,
 * progress) and syncView(action). Touches go through onTouchEvent to the barrage view, the
 * GestureDetector and BdVideoGesture, which calls back the slide and seek methods below. A
 * main-looper handler runs a 500 ms progress loop and a 15 s title loop only while attached;
 * setVideoUpdateStrategy must run before updateView, touch or seek callbacks, which dereference
 * updateStrategy.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.android.util.math.TimeFormatUtils;
import com.baidu.searchbox.danmakulib.danmaku.model.Danmaku;
import com.baidu.searchbox.danmakulib.widget.DanmakuPlaceholderEditView;
import com.baidu.searchbox.danmakulib.widget.DanmakuViewWrapper;
import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.player.helper.BdVideoGesture;
import com.baidu.searchbox.player.helper.MuteSettings;
import com.baidu.searchbox.player.interfaces.BarrageView;
import com.baidu.searchbox.player.interfaces.IBdVideoGestureListener;
import com.baidu.searchbox.video.plugin.videoplayer.PlayUrlProvider;
import com.baidu.searchbox.video.plugin.videoplayer.logo.AnimLogoController;
import com.baidu.searchbox.video.plugin.videoplayer.logo.AnimLogoJumper;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideo;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.plugin.videoplayer.model.DashengCard;
import com.baidu.searchbox.video.plugin.videoplayer.model.SuffixAdInfo;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.helper.DurationFormatter;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.interfaces.FullPlayView;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.ui.BdVideoPlayADView;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.SeekConstants;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.DeviceCapabilityUtils;
import com.baidu.searchbox.video.videoplayer.utils.VolumeUtils;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.ActivityProvider;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.ImageTextView;
import com.baidu.searchbox.video.videoplayer.widget.LockImageView;
import com.baidu.searchbox.videoplayer.old.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is itself the click listener for the retry buttons, orientation lock, mute button and
 * network tip buttons; onClick tells them apart by identity or view id.
 */
public class BdVideoMainView extends FrameLayout implements View.OnClickListener,
        IBdVideoGestureListener, BarrageView, FullPlayView {
    public static String TAG = BdVideoMainView.class.getSimpleName();
    public ImageTextView errorRetryView;
    public BdVideoCacheView cacheView;
    public BdVideoControlView controlView;
    public BdVideoPopImageView screenAdjustDisablePop;
    public BdVideoPopImageView screenAdjustEnablePop;
    public BdVideoSeekbarImageView seekForwardView;
    public BdVideoSeekbarImageView seekBackView;
    public BdVideoPopImageView volumeUpView;
    public BdVideoPopImageView volumeMuteView;
    public BdVideoPopImageView brightView;
    public BdVideoPlayADView adView;
    public FrameLayout adLayout;
    public View maskView;
    public SimpleDraweeView posterView;
    public LinearLayout netErrorView;
    public ViewGroup netTipsView;
    public View newPlayerGuideView;
    public TextView nextVideoTip;
    public GestureDetector mGestureDetector;
    /**
     * Created together by initNextTipAnimators on the first showNextVideoTipIfNeed call; they stay
     * null until then, and hideNextVideoTipIfNeed reads them without a check.
     */
    public Animator nextTipFadeIn, nextTipFadeOut;
    /**
     * Non-null only while an animated logo is on screen; created by createAnimLogo from handler
     * message 12 and cleared by releaseAnimLogo or by the logo's own close callbacks.
     */
    public AnimLogoController animLogo;
    public BdVideoGesture gestureHelper = null;
    public BdVideoMainView.MainHandler mainHandler;
    /**
     * Built lazily by attachPlayEndView as a BdVideoQuickShareView or a BdVideoStandardView,
     * depending on isFullShare, and kept inside replayLayout.
     */
    public BaseVideoPlayEndUI playEndView;
    /**
     * Share mode that the current playEndView was built for; attachPlayEndView compares it with
     * the series to decide whether to rebuild.
     */
    public boolean isFullShare;
    public ImageView muteButton;
    public BdContinueBar continueBar;
    public RelativeLayout replayLayout;
    public RelativeLayout backgroundLayout;
    /**
     * init reads this during construction, while it still holds its default false, so the mute
     * button starts with a bottom margin of 0; updataVideoMutePostion changes it later.
     */
    public boolean muteBottomMarginEnabled;
    public LockImageView orientationLockView;
    /**
     * Static, so it is computed once per class load and shared by every instance for the lock
     * icon's left margin.
     */
    public static int lockLeftMargin = InvokerUtils.dp2px(15f);
    /**
     * The four anim-logo fields are copied from the series in syncView; handler message 12 checks
     * mAnimLogoEnable before it creates a logo.
     */
    public boolean mAnimLogoEnable;
    public String mAnimLogoJumpScheme;
    public String mAnimLogoDownloadScheme;
    public String mDownloadToast;
    
    /**
     * Last positive duration seen by handler message 12, shown when the controller reports 0;
     * reset to 0 on PREPARING so a new video does not show the old length.
     */
    public int lastDuration;

    public PlayerController playerController;
    /**
     * Must be set before updateView, onTouchEvent, onPlayPositionSlide or onSeekComplete run;
     * among this class's methods only hideVideoMuteView and controlMuteViewStatus allow it to be
     * null.
     */
    public IVideoUpdateStrategy updateStrategy;
    public float slideOffset = 0;
    public Context mContext;

    /**
     * Order matters: mainHandler must exist before init because controlView is built with it, and
     * init must build views before the gesture helpers start delivering callbacks that use them.
     */
    public BdVideoMainView(Context ctx, PlayerController controller) {
        super(ctx);

        mContext = ctx;
        // The handler holds only a weak reference to this view for message 1, so a pending delayed
        // message does not keep it reachable through that field.
        mainHandler = new BdVideoMainView.MainHandler(new WeakReference<>(this));
        playerController = controller;
        init();
        initGestureHelper();
        initGestureDetector();
    }

    /**
     * Updates the views for the given player state.
     */
    @Override
    public void updateView(PlayerStatusEnum.PlayerCond status, int progress) {
        // Any state other than IDLE_ERR hides the network error page and the retry button and
        // shows the center play button again; an error only releases the anim logo here and picks
        // its error view further down.
        if (status != PlayerStatusEnum.PlayerCond.IDLE_ERR) {
            netErrorView.setVisibility(GONE);
            //hide net disconnect,replay to initialize status
            setRoateButton(false);
        } else {
            releaseAnimLogo();
        }

        // A pause or resume notice that arrives while the controller is still buffering
        // (PREPARED_CACHE) returns here, so the spinner and buttons keep the buffering look and
        // none of the later updates, play-end handling included, run.
        if (status == PlayerStatusEnum.PlayerCond.PREPARED_PAUSE ||
                status == PlayerStatusEnum.PlayerCond.PREPARED_RESUME) {
            if (playerController.getPlayerStatus().getCond() ==
                    PlayerStatusEnum.PlayerCond.PREPARED_CACHE) {
                return;
            }
        }

        // In a swan app whose root view asks to hide the center play button, it is forced hidden;
        // otherwise the control view refreshes it from the player state.
        if (updateStrategy.isPlayStateUpdatable()) {
            if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
                controlView.setPlayBtnVisible(false);
            } else {
                controlView.updatePlayBtnState();
            }
        }

        // The seek bar's mute and play buttons follow the root view's hide flags in the same way,
        // and syncView repeats these two checks.
        if (VPlayerManager.getRootView().isHideSwanAppMuteBtn()) {
            controlView.getSeekBarCurrent().hideMuteBtn();
        } else {
            controlView.getSeekBarCurrent().updateMuteBtnState();

        }

        if (VPlayerManager.getRootView().isHideSwanAppPlayBtn()) {
            controlView.getSeekBarCurrent().hidePlayBtn();
        } else {
            controlView.getSeekBarCurrent().updatePlayBtnState();
        }

        // update spin cache view visibility state
        if (status == PlayerStatusEnum.PlayerCond.PREPARING) {
            // PREPARING shows the background and spinner and hides the controls until playback
            // starts.
            backgroundLayout.setVisibility(VISIBLE);
            setRotateCacheVisiable(VISIBLE);
            controlView.toggleVisibility(GONE);
            lastDuration = 0;
        } else if (status == PlayerStatusEnum.PlayerCond.PREPARED_CACHE) {
            // Buffering progress of 100 or more hides the spinner; for example progress 60 keeps
            // it spinning.
            if (progress >= 100) {
                setRotateCacheVisiable(View.INVISIBLE);
            } else {
                setRotateCacheVisiable(View.VISIBLE);
            }
        } else if (status == PlayerStatusEnum.PlayerCond.IDLE_ERR) {
            // With no network the error page replaces the loading view; with a network the retry
            // button appears instead.
            if (BdNetUtils.isNetDisconnected()) {
                netErrorView.setVisibility(VISIBLE);
                hideLoadingView();
            } else {
                setRoateButton(true);
            }
        }

        // update replay view visibility state when play ends
        if (status == PlayerStatusEnum.PlayerCond.IDLE_END) {
            // Play end: the end view is only built and shown when the strategy allows play-state
            // updates, while the lock, mute button, mask and continue bar are handled in every
            // case.
            releaseAnimLogo();
            if (updateStrategy.isPlayStateUpdatable()) {
                attachPlayEndView();
                // The chain expects the player to have a series with a selected video at this
                // point; the show-share flag is taken per video.
                playEndView.setShowSharePanel(VPlayerManager.getPlayer().getVideoSeries().getSelectedVideo().getShowShare());
                setViewVisibility(playEndView, VISIBLE);
                playEndView.onPlayEndState();
            }
            hideOrientationLock();
            muteButton.setVisibility(INVISIBLE);

            BdVideoSeries series = VPlayerManager.getPlayer().getVideoSeries();

            // The continue bar with recommendations appears only on Wi-Fi, only when a series
            // exists and only when it carries no suffix ad.
            if (BdNetUtils.isWifi() && series != null) {
                //Show Continue bar
                if (series.getSuffixAdInfo() == null) {
                    showContinueBar();
                }
            }

            setViewVisibility(maskView, VISIBLE);
            // Outside swan apps the control view also gets its own end-of-play handling.
            if (!DeviceCapabilityUtils.isSwanApp()) {
                controlView.onIdleEnd();
            }
        } else {
            // Leaving the end state removes every end-state overlay: continue bar, end view (if
            // one was built) and mask.
            dismissContinueBar();
            if (playEndView != null) {
                setViewVisibility(playEndView, INVISIBLE);
            }
            setViewVisibility(maskView, INVISIBLE);
        }
        controlView.updateDownloadBtn(null);
    }

    /**
     * Parses the series recommend list as a JSON array; each element's title, poster and
     * recommendVid become one ContinueItem, in array order, and the whole list goes to
     * continueBar.show. Malformed JSON is only printed, and the bar is then not shown. The series
     * comes from VPlayer.getCurrentPlayer(), not VPlayerManager.
     */
    public void showContinueBar() {
        BdVideoSeries currentSeries = VPlayer.getCurrentPlayer()
                .getVideoSeries();
        if (currentSeries != null) {
            try {
                // 10 is only the initial capacity; the list grows to the array's length.
                List<ContinueItem> recommendedItems = new ArrayList<ContinueItem>(10);
                JSONArray recommendList = new JSONArray(currentSeries.getRecommendList());

                for (int i = 0; i < recommendList.length(); i++) {
                    ContinueItem item = new ContinueItem();
                    JSONObject itemObj = recommendList.getJSONObject(i);
                    // optString gives an empty string for a missing key, so an item with no title
                    // or poster still gets added.
                    item.mTitle = itemObj.optString("title");
                    item.mPoster = itemObj.optString("poster");
                    item.vid = itemObj.optString("recommendVid");
                    recommendedItems.add(item);
                }

                continueBar.show(recommendedItems);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resumeContinuePlay() {
        continueBar.resume();
    }

    public void dismissContinueBar() {
        continueBar.dismiss();
    }

    @Override
    public void stopContinuePlay() {
        continueBar.stop();
    }

    @Override
    public void syncView(String action) {

        // The action string is tried as three kinds in order: a VPType updates the control UI and
        // returns, a DownloadStatus updates the download button and returns, and anything else
        // refreshes anim-logo settings and buttons before checking for a SyncViewAction.
        AbsVPlayer.VPType type = AbsVPlayer.VPType.parser(action);
        if (type != null) {
            controlView.updateUI(type);
            return;
        }

        AbsVPlayer.DownloadStatus downloadStatus = AbsVPlayer.DownloadStatus
                .parser(action);
        if (downloadStatus != null) {
            // An offline player always gets DOWNLOAD_DISABLE, whatever status was sent.
            AbsVPlayer.DownloadStatus s = VPlayerManager.getController().getPlayer().isOffline()
                    ? AbsVPlayer.DownloadStatus.DOWNLOAD_DISABLE : downloadStatus;
            controlView.updateDownloadBtn(s);
            return;
        }

        BdVideoSeries series = VPlayerManager.getController().getPlayer().getVideoSeries();
        if (series != null) {
            // Re-reading mAnimLogoEnable here is what allows the logo to be created again after
            // createAnimLogo cleared the flag.
            mAnimLogoEnable = series.ismAnimLogoEnable();
            mAnimLogoJumpScheme = series.getAnimLogoJumpScheme();
            mAnimLogoDownloadScheme = series.getAnimLogoDownloadScheme();
            mDownloadToast = series.getAnimLogoDownloadToast();
        }
        if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
            controlView.setPlayBtnVisible(false);
        } else {
            // Unlike updateView, which asks isPlayStateUpdatable, the center button here is
            // refreshed only when the strategy says isPlayBtnUpdatable.
            if (updateStrategy.isPlayBtnUpdatable()) {
                controlView.updatePlayBtnState();
            }
        }

        if (VPlayerManager.getRootView().isHideSwanAppMuteBtn()) {
            controlView.getSeekBarCurrent().hideMuteBtn();
        } else {
            controlView.getSeekBarCurrent().updateMuteBtnState();
        }

        if (VPlayerManager.getRootView().isHideSwanAppPlayBtn()) {
            controlView.getSeekBarCurrent().hidePlayBtn();
        } else {
            controlView.getSeekBarCurrent().updatePlayBtnState();
        }

        AbsVPlayer.SyncViewAction viewAction = AbsVPlayer.SyncViewAction
                .parser(action);
        // The title comes from the current player's video task, not from the action string.
        if (viewAction == AbsVPlayer.SyncViewAction.ACTION_SET_TITLE) {
            controlView.getTitleBarView().setVideoTitle(
                    VPlayerManager.getPlayer().getVideoTask().mTitle);
        } else if (viewAction == AbsVPlayer.SyncViewAction.ACTION_SET_CLARITY) {
            // A clarity action rebuilds the clarity buttons from the player's current data.
            controlView.rebuildClarityButtons();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        BdVideoLog.d(TAG, "onVisibityChanged " + visibility);
        super.onVisibilityChanged(changedView, visibility);
    }

    public void transView(View view, String tucao) {
        controlView.getSeekBarCurrent().addTucaoEdit(view);
    }

    private void initGestureHelper() {
        // BdVideoGesture reports drags back through this class's IBdVideoGestureListener methods:
        // position, volume, brightness, seek complete and slide up.
        gestureHelper = new BdVideoGesture(mContext, this);
    }

    private void initGestureDetector() {
        // Detects taps and double taps only; the listener is the inner GestureListener below.
        mGestureDetector = new GestureDetector(new GestureListener());
    }

    /**
     * Bound to the main looper, so delayed messages always run on the UI thread. Message 1 hides
     * the view in msg.obj, 2 hides the controls in full screen, 12 is the 500 ms progress loop and
     * 13 is the 15 s title loop. As an inner class, cases 2, 12 and 13 use the outer view's fields
     * directly; only case 1 goes through the weak owner.
     */
    private class MainHandler extends Handler {

        public WeakReference<BdVideoMainView> weakOwner;

        public MainHandler(WeakReference<BdVideoMainView> weakOwner) {
            super(Looper.getMainLooper());
            this.weakOwner = weakOwner;
        }

        @Override
        public void handleMessage(Message msg) {
            BdVideoLog.d(TAG, "handlemessage@" + TAG + " " + msg.what);
            BdVideoMainView owner = null;
            if (this.weakOwner != null) {
                owner = weakOwner.get();
            }
            switch (msg.what) {
                case 1:
                    // msg.obj must be a View; viewPopDelay puts the popup there when it schedules
                    // this message.
                    View v = (View) msg.obj;
                    v.setVisibility(INVISIBLE);
                    if (owner != null) {
                        owner.requestLayout();
                    }
                    break;

                case 2:
                    // Only in full screen are the controls, the clarity list and the lock icon
                    // hidden.
                    if (playerController != null
                            && playerController.isFullScreen()) {
                        controlView.toggleVisibility(INVISIBLE);
                        controlView.setClarityListVisible(false);
                        hideOrientationLock();
                    }
                    break;

                case 12:
                    // Message 12 refreshes position and duration, then reschedules itself. Worked
                    // case: durations 120000 then 0 store 120000 and show it both times, because a
                    // 0 falls back to lastDuration.
                    int duration = VPlayerManager.getController().getDuration();
                    if (duration > 0) {
                        lastDuration = duration;
                    }
                    controlView.refreshPositionAndDuration(
                            duration == 0 ? lastDuration : duration);
                    // The loop reschedules before the logo check and only stops when
                    // stopProgressTimers removes message 12.
                    sendMessageDelayed(obtainMessage(12), 500L);

                    // A missing lock view counts as hidden, as does a missing control view below.
                    boolean lockHidden = orientationLockView == null
                            || (orientationLockView != null
                            && orientationLockView.getVisibility() != VISIBLE);
                    boolean controlHidden = controlView == null
                            || (controlView != null && controlView.getVisibility() != VISIBLE);

                    // The anim logo appears only when enabled, none is showing, this view is
                    // visible, controls and lock are hidden, orientation is not locked, no ad is
                    // in adLayout, and AnimLogoController.shouldShow accepts the current position
                    // and duration.
                    if (mAnimLogoEnable && animLogo == null
                            && getVisibility() == VISIBLE && controlHidden && lockHidden
                            && !VPlayerManager.getController().isOrientationLocked()
                            && !isAdShowing() && AnimLogoController.shouldShow(
                            VPlayerManager.getController().getPosition(), duration)) {
                        createAnimLogo();
                    }
                    break;
                case 13:
                    // Removing pending 13 messages first keeps a single title loop even if message
                    // 13 is sent again while one is queued.
                    removeMessages(13);
                    controlView.getTitleBarView().refreshView();
                    // 1000 × 15 ms, so the title bar refreshes every 15 seconds.
                    sendMessageDelayed(obtainMessage(13), 1000L * 15L);
                    break;
            }
        }
    }

    public BdVideoControlView getControlView() {
        return controlView;
    }

    /**
     * FrameLayout draws later children above earlier ones, so the order of addView calls sets the
     * layering: background at the bottom, replayLayout on top, and views added after construction
     * (adView, net tips, guide, next tip) above all of these.
     */
    public void init() {
        // Inflated with a null root, so the layout's root layout_ attributes are dropped and
        // addView gives it FrameLayout's default match-parent params.
        addView(backgroundLayout = (RelativeLayout) LayoutInflater.from(mContext).cloneInContext(mContext).inflate(R.layout.bd_backgroud_landscape_layout, null));

        posterView = new SimpleDraweeView(mContext);
        LayoutParams posterParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterView.setLayoutParams(posterParams);
        addView(posterView, posterParams);

        LayoutParams miscParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        maskView = new View(mContext);
        maskView.setBackgroundColor(0xB3000000);
        maskView.setVisibility(INVISIBLE);
        addView(maskView, miscParam);

        LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adLayout = new FrameLayout(mContext);
        adLayout.setVisibility(View.GONE);
        addView(adLayout, adLayoutParams);

        // This one params object is shared by the spinner, controls, popups and seek views, so
        // changing it would move all of them.
        LayoutParams cacheParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cacheParams.gravity = Gravity.CENTER;
        cacheView = new BdVideoCacheView(mContext);
        // The spinner starts hidden; setRotateCacheVisiable and setCacheViewVisiable restart it
        // later.
        cacheView.startCacheRotation(INVISIBLE);
        addView(cacheView, cacheParams);

        // Add error and netstate view
        LayoutParams stateParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        stateParam.gravity = Gravity.CENTER;
        errorRetryView = new ImageTextView(mContext);
        errorRetryView.setIconAndTitle(R.drawable.player_zeus_full_refresh_selector, R.string.player_zeus_error);
        errorRetryView.setOnClickListener(this);
        errorRetryView.setVisibility(INVISIBLE);
        addView(errorRetryView, stateParam);

        // The error page's own retry button uses the same click handler as errorRetryView, so both
        // go through one branch of onClick.
        netErrorView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.net_error_layout, null);
        netErrorView.setVisibility(GONE);
        netErrorView.findViewById(R.id.bt_retry).setOnClickListener(this);
        LayoutParams netParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        netParam.gravity = Gravity.CENTER;
        addView(netErrorView, netParam);

        // The control view gets this view, the controller and mainHandler, which is why the
        // handler is created before init.
        controlView = new BdVideoControlView(mContext, this, playerController, mainHandler);
        controlView.setVisibility(INVISIBLE);
        addView(controlView, cacheParams);

        LayoutParams muteButParams = new FrameLayout.LayoutParams((int) getResources().getDimension(R.dimen.bd_video_mute_width), (int) getResources().getDimension(R.dimen.bd_video_mute_height));
        muteButParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        muteButParams.leftMargin = (int) getResources().getDimension(R.dimen.bd_video_mute_leftmargin);
        // Bottom margin depends on muteBottomMarginEnabled; updataVideoMutePostion applies the
        // same choice again later.
        if (muteBottomMarginEnabled) {
            muteButParams.bottomMargin = (int) getResources().getDimension(R.dimen.bd_video_mute_buttomargin);
        } else {
            muteButParams.bottomMargin = 0;
        }
        muteButton = new ImageView(mContext);
        muteButton.setScaleType(ImageView.ScaleType.CENTER);
        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        muteButton.setLayoutParams(muteButParams);
        // Sets the icon from the global mute setting and makes the button visible when muted,
        // before it is added.
        sycVideoMute();
        muteButton.setOnClickListener(this);
        // In swan apps the mute button is never added, though the mute methods below still set its
        // icon and visibility.
        if (!DeviceCapabilityUtils.isSwanApp()) {
            addView(muteButton);
        }
        screenAdjustDisablePop = new BdVideoPopImageView(mContext);
        screenAdjustDisablePop.setIcon(R.drawable.player_screen_adjust_disable);
        screenAdjustDisablePop.setMsg(R.string.player_screen_adjust_disable);
        screenAdjustDisablePop.setMsgFontSize(InvokerUtils.sp2px(24));
        screenAdjustDisablePop.setVisibility(INVISIBLE);
        addView(screenAdjustDisablePop, cacheParams);

        screenAdjustEnablePop = new BdVideoPopImageView(mContext);
        screenAdjustEnablePop.setIcon(R.drawable.player_screen_adjust_enable);
        screenAdjustEnablePop.setMsg(R.string.player_screen_adjust_enable);
        screenAdjustEnablePop.setMsgFontSize(InvokerUtils.sp2px(24));
        screenAdjustEnablePop.setVisibility(INVISIBLE);
        addView(screenAdjustEnablePop, cacheParams);

        // A 37 dp square lock icon, vertically centered, at lockLeftMargin from the left edge.
        LayoutParams lockParam = new FrameLayout.LayoutParams(InvokerUtils.dp2px(37), InvokerUtils.dp2px(37));
        lockParam.gravity = Gravity.CENTER_VERTICAL;
        lockParam.leftMargin = lockLeftMargin;

        orientationLockView = new LockImageView(mContext);
        orientationLockView.setBackground(getResources().getDrawable(R.drawable.video_player_playbtn_bg));
        updateOrientationLockRes();
        orientationLockView.setVisibility(INVISIBLE);
        orientationLockView.setOnClickListener(this);
        addView(orientationLockView, lockParam);

        seekForwardView = new BdVideoSeekbarImageView(mContext);
        seekForwardView.setIcon(R.drawable.player_seek_forward);
        seekForwardView.setWidth(InvokerUtils.dp2px(124));
        seekForwardView.setHeight(InvokerUtils.dp2px(85));
        seekForwardView.setVisibility(INVISIBLE);
        addView(seekForwardView, cacheParams);

        seekBackView = new BdVideoSeekbarImageView(mContext);
        seekBackView.setIcon(R.drawable.player_seek_back);
        seekBackView.setWidth(InvokerUtils.dp2px(124));
        seekBackView.setHeight(InvokerUtils.dp2px(85));
        seekBackView.setVisibility(INVISIBLE);
        addView(seekBackView, cacheParams);

        volumeUpView = new BdVideoPopImageView(mContext);
        volumeUpView.setIcon(R.drawable.player_volume_open_big);
        // Placeholder texts; onVolumeSlide, onKeyDown and onBrightSlide overwrite them with the
        // live percentage.
        volumeUpView.setMsg("100%");
        volumeUpView.setVisibility(INVISIBLE);
        addView(volumeUpView, cacheParams);

        volumeMuteView = new BdVideoPopImageView(mContext);
        volumeMuteView.setMsg("0%");
        volumeMuteView.setIcon(R.drawable.player_volume_close_big);
        volumeMuteView.setVisibility(INVISIBLE);
        addView(volumeMuteView, cacheParams);

        brightView = new BdVideoPopImageView(mContext);
        brightView.setMsg("0%");
        brightView.setIcon(R.drawable.player_bright);
        brightView.setVisibility(INVISIBLE);
        addView(brightView, cacheParams);

        // The replay layout holds the continue bar and, once attachPlayEndView runs, the play end
        // view.
        replayLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bd_main_replay_layout, null);
        continueBar = replayLayout.findViewById(R.id.bd_continue_bar);
        addView(replayLayout);
    }

    public void addNewPlayerGuideView() {
        // The guide is shown only while the "new_player_guide" preference is false;
        // showNewPlayerGuide sets it to true at once.
        if (!ConfigPreferences.getInstance().getBoolean("new_player_guide", false)) {
            showNewPlayerGuide();
        }
    }

    /**
     * Passes the lock view one state value for locked and another for unlocked, picked from the
     * controller's lock flag; with no controller the icon stays unchanged.
     */
    public void updateOrientationLockRes() {
        if (playerController == null) {
            return;
        }
        if (playerController.isOrientationLocked()) {
            orientationLockView.updateLockState(1000);
        } else {
            orientationLockView.updateLockState(2000);
        }
    }

    @Override
    public void switchView(boolean land) {
        // Landscape only shows this view; any other value hides it and closes the clarity list,
        // popup, controls, lock and anim logo, and stops the continue-bar countdown only when
        // playback has ended.
        if (land) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
            controlView.setClarityListVisible(false);
            controlView.dismissPopup();
            if (VPlayerManager.getPlayerStatus().isEnd()) {
                stopContinuePlay();
            }
            controlView.setVisibility(INVISIBLE);
            orientationLockView.setVisibility(INVISIBLE);
            releaseAnimLogo();
        }
    }

    @Override
    public void setRotateCacheVisiable(int visiable) {
        if (visiable == VISIBLE) {
            errorRetryView.setVisibility(INVISIBLE);
        }
        cacheView.startCacheRotation(visiable);
        // When the spinning is displayed, the play button is hidden
        if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
            controlView.setPlayBtnVisible(false);
        } else {
            controlView.setPlayBtnVisible(visiable != VISIBLE);
        }
    }

    /**
     * Each call posts on a new main-looper Handler; when it fires after msec, the controls are
     * hidden unless the screen is locked at that time.
     */
    public void hideVisibleDelay(int msec) {
        Handler hd = new Handler(Looper.getMainLooper());
        hd.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!playerController.isScreenLock()) {
                    controlView.toggleVisibility(GONE);
                }
            }
        }, msec);
    }

    public void toggleVisible() {
        controlView.toggleVisible();
    }

    @Override
    public void showAD() {

        BdVideoSeries series = VPlayerManager.getPlayer().getVideoSeries();
        if (series == null) {
            BdVideoLog.d(TAG, "BdVideoMainView showAD: series is null");
            return;
        }

        SuffixAdInfo adInfo = series.getSuffixAdInfo();
        if (adInfo == null) {
            BdVideoLog.d(TAG, "BdVideoMainView showAD: adInfo is null");
            return;
        }

        if (adView == null) {
            adView = new BdVideoPlayADView(mContext, false);
            adView.changeHalfVisbility(true);
            addView(adView);
        }

        // Each call makes the ad visible again, reloads its data and restarts its countdown.
        adView.setVisibility(View.VISIBLE);
        adView.notifySuffixAdData(adInfo);
        adView.startCountDown();

    }

    @Override
    public void setAdViewVisibility(int visiable) {
        if (adView != null) {
            adView.setVisibility(visiable);
        }
    }

    @Override
    public FrameLayout getADLayout() {
        return adLayout;
    }

    @Override
    public View getControlPannelView() {
        return controlView;
    }

    @Override
    public void startAdCountDown() {
        // Countdown start and stop only affect an ad view that exists and is visible.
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

    @Override
    public void showPoster() {
        backgroundLayout.setVisibility(VISIBLE);
        posterView.setVisibility(VISIBLE);
        BdVideoSeries series = VPlayerManager.getPlayer().getVideoSeries();
        String url = (series != null) ? series.getPoster() : "";
        if (TextUtils.isEmpty(url)) {
            VideoStatsReporter.onPosterEvent(1);
        }
        InvokerUtils.loadImage(url, posterView, new InvokerUtils.BdImageLoadCallback() {
            @Override
            public void onFailed(String error) {
                posterView.setVisibility(INVISIBLE);
                VideoStatsReporter.onPosterEvent(5);
            }

            @Override
            public void onSuccess(String url) {
                if (posterView != null) {
                    posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onCancel() {
            }

        });
    }

    @Override
    public void hidePoster() {
        posterView.setVisibility(INVISIBLE);
        backgroundLayout.setVisibility(GONE);
    }

    public boolean isPosterVisible() {
        return posterView.getVisibility() == VISIBLE;
    }

    public void hideMuteBtn() {
        controlView.getSeekBarCurrent().hideMuteBtn();
    }

    @Override
    public void updateMuteBtnState() {
        controlView.getSeekBarCurrent().updateMuteBtnState();
    }

    /**
     * 隐藏播放/暂停按钮
     */
    public void hidePlayBtn() {
        controlView.getSeekBarCurrent().hidePlayBtn();
    }

    /*
     * 更新进度条上的播放/暂停按钮
     */
    public void updatePlayBtnState() {
        controlView.getSeekBarCurrent().updatePlayBtnState();
    }

    @Override
    public void updateCenterPlayBtnState() {
        controlView.updatePlayBtnState();
    }

    @Override
    public void updateSeekBarVisibility(boolean isCanSeek) {
        controlView.getSeekBarCurrent().updateSeekBarVisibility(isCanSeek);
    }

    @Override
    public void removePoster() {
        posterView.setVisibility(INVISIBLE);
    }

    public void hideOrientationLock() {
        orientationLockView.setVisibility(View.INVISIBLE);
    }

    public void showOrientationLock() {
        orientationLockView.setVisibility(VISIBLE);
        releaseAnimLogo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch order: a disabled strategy swallows everything; the barrage view gets the first
        // chance; then the tap detector; drags go to the gesture helper only when orientation is
        // not locked. A tap's ACTION_UP, where onSingleTapUp returns true, ends at the detector,
        // so the gesture helper never sees it.
        if (!updateStrategy.isTouchEnabled()) {
            return true;
        }

        if (dispatchBarrageTouch(event)) {
            return true;
        }
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (!VPlayerManager.getController().isOrientationLocked()) {
            gestureHelper.handleTouchEvent(event);
        }

        // Returning true for ACTION_DOWN claims the gesture, so the later MOVE and UP events of
        // the same touch keep coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Under orientation lock the barrage view gets no touches; otherwise its onTouchEvent result
     * decides whether the event is consumed here.
     */
    private boolean dispatchBarrageTouch(MotionEvent event) {
        if (VPlayerManager.getController().isOrientationLocked()) {
            return false;
        }
        DanmakuViewWrapper base = VPlayerManager.getController()
                .getRootView().getBarrageController().getDanmakuViewWrapper();
        if (base != null) {
            return base.getDanmakuView().onTouchEvent(event);
        }
        return false;
    }

    /**
     * Ignored once playback has ended, though it still reports the tap as handled. When unlocked
     * it toggles the controls. When locked it toggles only the lock icon: showing it also calls
     * visibilityChangeDelay(0), hiding it hides the controls.
     */
    public boolean onSingleTap(MotionEvent e) {
        if (!VPlayerManager.getPlayerStatus().isEnd()) {
            controlView.resetLongVideoState();
            if (!VPlayerManager.getController().isOrientationLocked()) {
                toggleVisible();
                requestLayout();
                if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
                    controlView.setPlayBtnVisible(false);
                }
            } else {
                //show lock
                if (orientationLockView.getVisibility() != VISIBLE) {
                    showOrientationLock();
                    controlView.visibilityChangeDelay(0);
                } else {
                    hideOrientationLock();
                    controlView.toggleVisibility(INVISIBLE);
                }
            }
        }
        return true;
    }

    @Override
    public void setVideoUpdateStrategy(IVideoUpdateStrategy strategy) {
        updateStrategy = strategy;
    }

    @Override
    public void onPlayPositionSlide(int currentPos, int slideLength) {
        if (!updateStrategy.isSeekable()) {
            return;
        }

        int allLength = controlView.getSeekBarCurrent().limitPosition(
                currentPos + slideLength);
        int slide = allLength - currentPos;
        // Times use the hour format when the seek bar's maximum reaches
        // SeekConstants.HOUR_THRESHOLD; the total uses the controller's duration.
        String current = TimeFormatUtils
                .formatTime(allLength, controlView.getSeekBarCurrent().getSeekBarMax() >= SeekConstants.HOUR_THRESHOLD);
        String total = TimeFormatUtils
                .formatTime(VPlayerManager.getController().getDuration(),
                        controlView.getSeekBarCurrent().getSeekBarMax() >= SeekConstants.HOUR_THRESHOLD);
        if (slide >= 0) {
            seekForwardView.setVisibility(View.VISIBLE);
            seekBackView.setVisibility(View.GONE);
            seekForwardView.setMsg(current, total);
            seekForwardView.refreshPositionAndDuration(allLength,
                    VPlayerManager.getController().getDuration());
            controlView.setVisible(View.INVISIBLE);

            // Drag popups cover the center, so the mute button is hidden by the same rules as the
            // other slides.
            hideVideoMuteView();

            Log.e(TAG, "[+" + TimeFormatUtils.formatTime(slide, false) + "]");
        } else if (slide < 0) {
            seekForwardView.setVisibility(View.GONE);
            seekBackView.setVisibility(View.VISIBLE);
            seekBackView.setMsg(current, total);
            seekBackView.refreshPositionAndDuration(allLength,
                    VPlayerManager.getController().getDuration());
            controlView.setVisible(View.INVISIBLE);
            hideVideoMuteView();

            Log.e(TAG,
                    "[-"
                            + TimeFormatUtils
                            .formatTime(Math.abs(slide), false) + "]");
        }
        seekBackView.requestLayout();
        seekForwardView.requestLayout();
        // The seek bar thumb follows the drag only while the control view reports VISIBLE.
        if (controlView.getVisibility() == VISIBLE) {
            syncSeekbarPosition(currentPos + slide);
        }
    }

    /**
     * Turns off the controller's progress sync before moving the thumb; onSeekComplete turns it
     * back on after the real seek.
     */
    public void syncSeekbarPosition(int slide) {
        playerController.setProgressSyncEnabled(false);
        controlView.setSeekBarPosition(slide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!VPlayerManager.getController().isScreenLock()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (VolumeUtils.getVolume(mContext) - 1 <= 0) {
                volumeUpView.setVisibility(INVISIBLE);
                volumeMuteView.setMsg("0%");
                VolumeUtils.setVolume(ActivityProvider.getInstance().getAppContext(), 0);
                popViewToast(volumeMuteView, 1000);
            } else {
                volumeMuteView.setVisibility(INVISIBLE);
                VolumeUtils.setVolume(ActivityProvider.getInstance().getAppContext(), VolumeUtils.getVolume(ActivityProvider.getInstance().getAppContext()) - 1);
                int vol = (int) ((float) VolumeUtils.getVolume(ActivityProvider.getInstance().getAppContext())
                        / VolumeUtils.getMaxVolume(ActivityProvider.getInstance().getAppContext()) * 100);
                volumeUpView.setMsg(vol + "%");
                popViewToast(volumeUpView, 1000);
            }
            return true;
        }

        // Up always steps one level and shows the percentage: 14 of max 15 becomes 15 and shows
        // "100%".
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeMuteView.setVisibility(INVISIBLE);
            VolumeUtils.setVolume(ActivityProvider.getInstance().getAppContext(), VolumeUtils.getVolume(ActivityProvider.getInstance().getAppContext()) + 1);
            int vol = (int) ((float) VolumeUtils.getVolume(ActivityProvider.getInstance().getAppContext()) / VolumeUtils
                    .getMaxVolume(ActivityProvider.getInstance().getAppContext()) * 100);
            volumeUpView.setMsg(vol + "%");
            popViewToast(volumeUpView, 1000);
            return true;
        }

        return false;
    }

    @Override
    public void onVolumeSlide(float percent) {
        if (playerController == null) {
            return;
        }

        int vol = (int) (percent / VolumeUtils.getMaxVolume(ActivityProvider.getInstance().getAppContext()) * 100);

        if (vol == 0) { // In lowest volume status, display mute diaplay
            if (volumeMuteView.getVisibility() == View.INVISIBLE) {
                if (volumeUpView.getVisibility() == View.VISIBLE) {
                    volumeUpView.setVisibility(View.INVISIBLE);
                    volumeUpView.requestLayout();
                }
                volumeMuteView.setVisibility(View.VISIBLE);
                volumeMuteView.requestLayout();
            }
        } else { // Is not in lowest volume status, display volume up diaplay
            if (volumeUpView.getVisibility() == View.INVISIBLE) {
                if (volumeMuteView.getVisibility() == View.VISIBLE) {
                    volumeMuteView.setVisibility(View.INVISIBLE);
                    volumeMuteView.requestLayout();
                }
                volumeUpView.setVisibility(View.VISIBLE);
                volumeUpView.requestLayout();
            }
        }
        volumeUpView.setMsg(vol + "%");
        volumeMuteView.setMsg(vol + "%");
        controlView.setVisible(View.INVISIBLE);

        VolumeUtils.setVolume(ActivityProvider.getInstance().getAppContext(), (int) percent);
        hideVideoMuteView();
    }

    @Override
    public void onSeekComplete(int currentPos, float value) {
        if (playerController == null) {
            return;
        }
        if (updateStrategy.isSeekable()) {
            VideoStatsReporter.onSeekComplete();
            int newPos = (int) (currentPos + value);
            VideoStatsReporter.onSeek(currentPos, newPos);
            playerController.seekTo(newPos);
            playerController.setProgressSyncEnabled(true);
            playerController.getRootView().getBarrageController().getDanmakuPlayer().seekTo(
                    (long) Math.max(currentPos + value, 0));
            VPlayerManager.getPlayer().resume();
        }
    }

    @Override
    public void onVolumeComplete() {
        VideoStatsReporter.onVolumeComplete();
    }

    @Override
    public void onBrightSlide(float percent) {
        if (playerController == null) {
            return;
        }

        brightView.setVisibility(View.VISIBLE);
        brightView.requestLayout();
        brightView.setMsg((int) (percent / 255 * 100) + "%");

        controlView.setVisible(View.INVISIBLE);
        DeviceUtils.setBrightness(ActivityProvider.getInstance().getTopActivity(), (int) percent);
        hideVideoMuteView();
    }

    @Override
    public void onSlideUp(BdVideoGesture.VideoPluginGesture touchAction) {
        seekForwardView.setVisibility(View.INVISIBLE);
        seekBackView.setVisibility(View.INVISIBLE);
        volumeUpView.setVisibility(View.INVISIBLE);
        volumeMuteView.setVisibility(View.INVISIBLE);
        brightView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCurrentPosition() {
        return VPlayerManager.getController().getPosition();
    }

    @Override
    public boolean isPlayerEnd() {
        return VPlayerManager.getPlayerStatus().isEnd();
    }

    @Override
    public Activity getBindActivity() {
        return ActivityProvider.getInstance().getActivity();
    }

    /**
     * Clears mAnimLogoEnable before showing, so message 12 cannot create a second logo until
     * syncView re-reads the flag from the series. Of the three callbacks, the first records a
     * close and releases the logo, the second opens the jump scheme, and the third only releases
     * it.
     */
    private void createAnimLogo() {
        if (animLogo != null) {
            return;
        }

        mAnimLogoEnable = false;
        animLogo = new AnimLogoController();

        animLogo.show(BdVideoMainView.this,
                true, new Runnable() {
                    @Override
                    public void run() {
                        ContinueBarTracker.onAnimLogoClose();
                        if (animLogo != null) {
                            animLogo.release();
                            animLogo = null;
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        jumpToAnimLogoScheme();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (animLogo != null) {
                            animLogo.release();
                            animLogo = null;
                        }
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The gesture helper recomputes its screen-based values after rotation.
        gestureHelper.onConfigurationChanged(mContext);
    }

    /**
     * Opens the jump scheme with ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK is needed because
     * getContext() need not be an Activity. Any exception, for example no app handling the URI,
     * falls back to the download scheme when one is set and an activity is available, with a
     * loading toast.
     */
    private void jumpToAnimLogoScheme() {
        ContinueBarTracker.onAnimLogoJump();
        try {
            String scheme = mAnimLogoJumpScheme;
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(mAnimLogoDownloadScheme)) {
                Activity activity = ActivityProvider.getInstance().getActivity();
                if (activity != null) {
                    AnimLogoJumper.download(activity, mAnimLogoDownloadScheme);
                    String loadingApp = getContext().getString(R.string.loading_app);
                    UniversalToast.makeText(ActivityProvider.getInstance().getAppContext(), loadingApp).setDuration(3)
                            .showToast();
                }
            }
        }
    }

    /**
     * The field is cleared before release runs, so anything that checks animLogo during release
     * already sees null.
     */
    private void releaseAnimLogo() {
        if (animLogo == null) {
            return;
        }
        AnimLogoController local = animLogo;
        animLogo = null;
        if (local != null) {
            local.release();
        }
    }

    @Override
    public void setAnimLogVisible(boolean visiable) {

        // Ignored when no logo exists or this view is not visible.
        if (animLogo == null || getVisibility() != VISIBLE) {
            return;
        }
        animLogo.setHidden(!visiable);
    }

    public boolean isAdShowing() {
        // Counts only children that callers placed in adLayout via getADLayout.
        return adLayout.getChildCount() > 0;
    }

    /**
     * Unlike setRotateCacheVisiable, hiding the spinner here never shows the play button again,
     * and rotation is only restarted when the visibility actually changes.
     */
    public void setCacheViewVisiable(int visiable) {
        BdVideoLog.print("visiable " + visiable);

        if (visiable == VISIBLE) { // Visible to hide center play button
            controlView.setPlayBtnVisible(false);
            errorRetryView.setVisibility(INVISIBLE);
        }
        //if changed, update status.
        if (cacheView.getVisibility() != visiable) {
            cacheView.startCacheRotation(visiable);
        }

        if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
            controlView.setPlayBtnVisible(false);
        }
    }

    /**
     * Showing the retry button stops the spinner and hides the center play button; hiding it shows
     * the play button. The swan-app hide rule is applied last, so it wins.
     */
    public void setRoateButton(boolean show) {
        if (show) {
            errorRetryView.setVisibility(VISIBLE);
            cacheView.startCacheRotation(INVISIBLE);
            controlView.setPlayBtnVisible(false);
        } else {
            errorRetryView.setVisibility(INVISIBLE);
            controlView.setPlayBtnVisible(true);
        }
        if (DeviceCapabilityUtils.isSwanApp() && VPlayerManager.getRootView().isHideCenterPlayBtn()) {
            controlView.setPlayBtnVisible(false);
        }
    }

    /**
     * Hides the screen-adjust, mute and brightness popups; volumeUpView and the seek popups are
     * left as they are.
     */
    public void indisplayPopView() {
        screenAdjustDisablePop.setVisibility(View.INVISIBLE);
        screenAdjustEnablePop.setVisibility(View.INVISIBLE);
        volumeMuteView.setVisibility(View.INVISIBLE);
        brightView.setVisibility(View.INVISIBLE);
    }

    /**
     * Any pending message 1 is cancelled, whatever view it carries, so an earlier timer cannot
     * hide this popup early. Worked case: two volume presses 500 ms apart with duration 1000 hide
     * the popup 1000 ms after the second. A GONE view matches neither branch and stays hidden.
     */
    public void popViewToast(View view, int duration) {
        indisplayPopView();
        mainHandler.removeMessages(1);
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(VISIBLE);
            requestLayout();
            viewPopDelay(view, 1, duration);
        } else if (view.getVisibility() == VISIBLE) {
            mainHandler.removeMessages(1);
            viewPopDelay(view, 1, duration);
        }
    }

    /**
     * Schedules handler message msgid carrying the view, only for a non-null, visible view.
     */
    public void viewPopDelay(View view, int msgid, int duration) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            mainHandler.sendMessageDelayed(
                    mainHandler.obtainMessage(msgid, view), duration);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry: with no network only a toast; when the play URL equals "error_shuoshu_url" only
        // the spinner is shown; otherwise the retry button is hidden and the player retries. The
        // click is reported in every case.
        if (v.equals(errorRetryView) || v.getId() == R.id.bt_retry) {
            //recheck net status
            if (!BdNetUtils.isNetAvailable(ActivityProvider.getInstance().getAppContext())) {
                UniversalToast.makeTextRes(mContext, R.string.player_message_network_down).showToast();
            } else {
                if ("error_shuoshu_url"
                        .equals(PlayUrlProvider.getInstance().getPlayUrl())) {
                    setCacheViewVisiable(View.VISIBLE);
                } else {
                    setRoateButton(false);
                    VPlayerManager.getPlayer().retry(false);
                }
            }
            VideoStatsReporter.onRetryClick();
        } else if (v.equals(orientationLockView)) {
            // Unlocking fades the mute button back in when muted; locking hides the controls after
            // 100 ms. The lock icon animates either way.
            if (VPlayerManager.getController().isOrientationLocked()) {
                if (playerController.getPlayer().isMuted()) {
                    fadeInMuteButton();
                }
                VPlayerManager.getController().setOrientationLocked(false);
                VideoStatsReporter.onUnlock();
            } else {
                VPlayerManager.getController().setOrientationLocked(true);
                hideVisibleDelay(100);
                VideoStatsReporter.onLock();
            }
            orientationLockView.animateToggle();
        } else if (v.getId() == R.id.bt_free) {
            // The tag is the card URL set in buildFreeTipText.
            String freeUrl = (String) v.getTag();
            VideoPlayerConfig.getInstance().openFreeUrl(mContext, freeUrl);
            ContinueBarTracker.onEvent("free_clk", 0);
        } else if (v.getId() == R.id.bt_continue_play) {
            netTipsView.setVisibility(View.GONE);
            // The tag is the PlayerCallback stored by showNetTips; continuing also allows
            // mobile-network playback from then on.
            VPlayer.PlayerCallback callback = (VPlayer.PlayerCallback) v.getTag();
            callback.onReady();
            VideoPlayerConfig.getInstance().setMobileNetPlayAllowed(true);
        } else if (v.equals(muteButton)) {
            playerController.toggleMute();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BdVideoLog.d(TAG, "onAttachedToWindow()");
        // The progress and title loops start on attach and are removed on detach, so they only run
        // while the view is in a window.
        startProgressTimers();
    }

    @Override
    public void onDetachedFromWindow() {
        BdVideoLog.d(TAG, "onDetachedFromWindow()");
        stopProgressTimers();
        super.onDetachedFromWindow();
    }

    private void startProgressTimers() {
        if (mainHandler != null) {
            mainHandler.sendMessage(mainHandler.obtainMessage(12));
            mainHandler.sendMessage(mainHandler.obtainMessage(13));
        }
    }

    private void stopProgressTimers() {
        if (mainHandler != null) {
            mainHandler.removeMessages(12);
            mainHandler.removeMessages(13);
        }
    }

    public void attachPlayEndView() {
        // The share button is refreshed first. The end view is rebuilt only when none exists or
        // the series' share mode differs from isFullShare. Worked case: first call, not full
        // share, builds a standard view; a repeat returns early; a switch to full share removes it
        // and builds the quick-share view.
        updateTitleBarShareVisibility();
        if (VPlayerManager.getPlayer().getVideoSeries().isFullShare() == isFullShare
                && playEndView != null) {
            return;
        }

        isFullShare = VPlayerManager.getPlayer().getVideoSeries().isFullShare();
        if (playEndView != null) {
            replayLayout.removeView(playEndView);
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (isFullShare) {
            playEndView = new BdVideoQuickShareView(mContext);
            ((BdVideoQuickShareView) playEndView)
                    .setOnItemClickListener(new BdVideoQuickShareView.OnItemClickListener() {
                        @Override
                        public void onReplay() {
                            if (playerController != null) {
                                // Replay restarts playback from position 0 through the controller.
                                playerController.resume(0);
                            }
                        }
                    });
        } else {
            playEndView = new BdVideoStandardView(mContext);
            ((BdVideoStandardView) playEndView)
                    .setOnItemClickListener(new BdVideoStandardView.OnItemClickListener() {
                        @Override
                        public void onReplay() {
                            if (playerController != null) {
                                playerController.resume(0);
                            }
                        }
                    });
        }

        // New end views start INVISIBLE; updateView or showPlayEndView make them visible.
        playEndView.setVisibility(INVISIBLE);
        replayLayout.addView(playEndView, param);
    }

    public void showPlayEndView() {
        // Same end view steps as updateView's IDLE_END branch, but without the strategy check.
        attachPlayEndView();
        if (playEndView != null) {
            playEndView.setShowSharePanel(VPlayerManager.getPlayer().getVideoSeries().getSelectedVideo().getShowShare());
            setViewVisibility(playEndView, VISIBLE);
            playEndView.onPlayEndState();
        }
    }

    @Override
    public void refreshViewStatus() {
        controlView.clearDraft();
        controlView.onRestoreNormalState();
        forceHideNextVideoTip();
    }

    @Override
    public void updateTitleBarShareVisibility() {
        VPlayer player = VPlayerManager.getPlayer();
        if (player == null) {
            controlView.getTitleBarView().changeShareBtnVisibility(GONE);
            return;
        }
        BdVideoSeries series = player.getVideoSeries();
        if (series == null) {
            controlView.getTitleBarView().changeShareBtnVisibility(GONE);
            return;
        }
        BdVideo video = series.getSelectedVideo();
        if (video == null) {
            controlView.getTitleBarView().changeShareBtnVisibility(GONE);
            return;
        }
        boolean showShare = video.getShowShare();
        controlView.getTitleBarView().changeShareBtnVisibility(showShare ? VISIBLE : GONE);
    }

    private void setViewVisibility(View targetView, int visibility) {
        // Calls setVisibility only when the value changes.
        if (visibility != targetView.getVisibility()) {
            targetView.setVisibility(visibility);
        }
    }

    @Override
    public void disableBarrageSend(boolean disable, boolean force) {
        // force picks the control view's forced variant of the barrage-send switch.
        if (force) {
            controlView.disableBarrageSendForce(disable);
        } else {
            controlView.disableBarrageSend(disable);
        }
    }

    public void updateBarrageVisibility(boolean visible) {
        controlView.getTitleBarView().updateBarrageVisibility(visible);
    }

    @Override
    public void updateBarrageBtnVisibility() {
        controlView.updateBarrageVisibility();
    }

    @Override
    public void showNetTips(VPlayer.PlayerCallback callback) {
        final BdVideoSeries currentSeries = VPlayerManager
                .getPlayer().getVideoSeries();
        if (currentSeries == null) {
            return;
        }

        ClarityUrlList clarityUrlList = currentSeries.getClarityList();
        if (netTipsView != null) {
            removeView(netTipsView);
        }
        String msg = getResources().getString(R.string.not_wifi_tips);
        if (currentSeries.getAdDashengCard() != null && !TextUtils
                .isEmpty(currentSeries.getAdDashengCard().getButtonText())) {
            // Only this branch can replace the default not-on-Wi-Fi message; bindNetTips puts
            // duration and size in separate text views instead.
            msg = buildFreeTipText(clarityUrlList, currentSeries
                    .getAdDashengCard(), msg);
        } else {
            bindNetTips(clarityUrlList, currentSeries);
        }

        TextView netTipsTv = netTipsView.findViewById(R.id.tv_net_tips);
        Button btn = netTipsView.findViewById(R.id.bt_continue_play);

        netTipsTv.setText(msg);
        btn.setOnClickListener(this);
        btn.setTag(callback);

        netTipsView.setVisibility(View.VISIBLE);
        addView(netTipsView);
        PanelCallback.onPanelVisibilityChanged(true);
    }

    public void setPlayBtnVisible(boolean isChecked) {
        controlView.setPlayBtnVisible(isChecked);
    }

    /**
     * Replaces netTipsView with the free-play layout. When the first clarity item has a size above
     * 0, msg becomes the video_size text, the size and the try_free_play text, e.g. size 12.5 puts
     * "12.5" between them; otherwise msg is returned unchanged. The button tag carries the card
     * URL for onClick.
     */
    private String buildFreeTipText(List<ClarityUrlList.ClarityItem> clarityList,
                                    DashengCard dashengCard, String msg) {
        netTipsView = (ViewGroup)
                LayoutInflater.from(mContext).inflate(
                        R.layout.bd_embeded_net_dasheng_layout, null);

        if (clarityList != null && clarityList.size() > 0 && clarityList.get(0).getVideoSize() > 0) {
            float size = clarityList.get(0).getVideoSize();
            msg = getResources().getString(R.string.video_size) + size +
                    getResources().getString(R.string.try_free_play);
        }
        Button btn = netTipsView.findViewById(R.id.bt_free);
        btn.setText(dashengCard.getButtonText());
        btn.setOnClickListener(this);
        btn.setTag(dashengCard.getUrl());
        ContinueBarTracker.onEvent("free_show", 0);
        return msg;
    }

    /**
     * Replaces netTipsView with the plain tips layout. Duration and size lines, with their
     * divider, show only when the duration is 0 or more and the clarity list has items; the size
     * comes from the first item and the duration is formatted without hours.
     */
    private void bindNetTips(List<ClarityUrlList.ClarityItem> clarityList, BdVideoSeries series) {
        TextView tipDurationTv, tipSizeTv, tipDivide;
        netTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.bd_embeded_net_tips_layout, null);
        tipDurationTv = netTipsView.findViewById(R.id.tv_net_duration);
        tipSizeTv = netTipsView.findViewById(R.id.tv_net_size);
        tipDivide = netTipsView.findViewById(R.id.tv_net_divide);

        int duration = DurationFormatter.getDuration(series);
        if (duration >= 0 && clarityList != null && clarityList.size() > 0) {
            String tipDuration = getResources().getString(R.string.video_net_tip_duration)
                    + TimeFormatUtils.formatTime(duration, false);
            String tipSize = getResources().getString(R.string.video_net_tip_size, clarityList.get(0).getVideoSize());
            tipDurationTv.setText(tipDuration);
            tipSizeTv.setText(tipSize);
            tipDivide.setVisibility(View.VISIBLE);
            tipSizeTv.setVisibility(View.VISIBLE);
            tipDurationTv.setVisibility(View.VISIBLE);
        } else {
            tipDivide.setVisibility(View.GONE);
            tipSizeTv.setVisibility(View.GONE);
            tipDurationTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeNetTips() {
        if (netTipsView != null) {
            netTipsView.setVisibility(GONE);
        }
    }

    @Override
    public void removeNewPlayerGuide() {
        if (newPlayerGuideView != null) {
            newPlayerGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleClarityList() {
        controlView.toggleClarityList();
    }

    @Override
    public void toggleVisibility(int visiable) {
        controlView.toggleVisibility(visiable);
    }

    /**
     * Any touch on the guide removes it and is consumed. The preference is written as soon as it
     * is shown, so it appears once even if never touched.
     */
    public void showNewPlayerGuide() {
        newPlayerGuideView = LayoutInflater.from(mContext).inflate(
                R.layout.bd_video_new_guide_layout, null);
        newPlayerGuideView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                if (newPlayerGuideView != null) {
                    ((ViewGroup) newPlayerGuideView.getParent())
                            .removeView(newPlayerGuideView);
                }

                return true;
            }
        });
        addView(newPlayerGuideView);

        ConfigPreferences.getInstance().putBoolean("new_player_guide", true);
    }

    /**
     * The tip is built once with alpha 0, lower right. It fades in only when neither animator runs
     * and it is not fully opaque, is brought to the front above later-added children, and asks for
     * a fade-out 3000 ms later.
     */
    public void showNextVideoTipIfNeed() {
        if (nextVideoTip == null) {
            nextVideoTip = new TextView(mContext);
            nextVideoTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.immersive_video_next_text_size));
            nextVideoTip.setBackgroundResource(R.drawable.bd_immersive_video_next_bg);
            nextVideoTip.setTextColor(getResources().getColor(R.color.video_player_next_tip_text_color));
            nextVideoTip.setText(getResources().getText(R.string.video_next_tip));
            nextVideoTip.setGravity(Gravity.CENTER);
            float width = getResources().getDimension(
                    R.dimen.bd_full_screen_next_tip_width);
            float height = getResources().getDimension(
                    R.dimen.bd_full_screen_next_tip_height);
            LayoutParams params = new LayoutParams((int) width, (int) height);
            params.rightMargin = (int) getResources().getDimension(R.dimen.immersive_video_next_right_margin);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.immersive_video_next_bottom_margin);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            nextVideoTip.setAlpha(0f);
            addView(nextVideoTip, params);
            initNextTipAnimators();
        }
        if (!nextTipFadeIn.isRunning() && !nextTipFadeOut.isRunning()
                && nextVideoTip.getAlpha() != 1f) {
            nextVideoTip.bringToFront();
            nextTipFadeIn.start();
            nextVideoTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideNextVideoTipIfNeed();
                }
            }, 3000L);
        }
    }

    public void hideNextVideoTipIfNeed() {
        // Requires showNextVideoTipIfNeed to have run, since the animators and tip are created
        // there.
        if (!nextTipFadeOut.isRunning() && nextVideoTip.getAlpha() != 0f) {
            nextTipFadeOut.start();
        }
    }

    public void forceHideNextVideoTip() {
        // Drops alpha to 0 without animation.
        if (nextVideoTip != null) {
            nextVideoTip.setAlpha(0f);
        }
    }

    public void setDownloadBtnVisible(boolean visible) {
        controlView.getTitleBarView().setDownloadBtnVisible(visible);
    }

    public void setClarityVisible(boolean visiable) {
        controlView.getSeekBarCurrent().setClarityVisible(visiable);
    }

    private void initNextTipAnimators() {
        // Each fade runs 250 ms on the tip's alpha.
        nextTipFadeIn = ObjectAnimator.ofFloat(nextVideoTip, "alpha", 0f, 1f).setDuration(250);
        nextTipFadeOut = ObjectAnimator.ofFloat(nextVideoTip, "alpha", 1f, 0f).setDuration(250);
    }

    public void hideLoadingView() {
        if (cacheView != null) {
            cacheView.hideLoadingView();
        }
    }

    public void forceHidePlayEndUI() {
        if (playEndView != null) {
            setViewVisibility(playEndView, GONE);
        }
    }

    public void sycVideoMute() {
        // Uses the global mute setting: muted shows the open icon and makes the button visible;
        // unmuted only swaps the icon and leaves visibility as it is.
        if (MuteSettings.isMuted()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            muteButton.setVisibility(View.VISIBLE);
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        }
    }

    public void updateVideoMute() {
        // Same as sycVideoMute, but uses the controller's mute state.
        if (playerController == null) {
            return;
        }
        if (playerController.isMuted()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            muteButton.setVisibility(View.VISIBLE);
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
        }
    }

    @Override
    public void updateVideoMuteImg() {
        // Muted: the button fades in if hidden and orientation is not locked. Unmuted: the icon
        // changes and hidden controls are toggled on.
        if (playerController.isMuted()) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_open_selector));
            if (muteButton.getVisibility() != View.VISIBLE && !VPlayerManager.getController().isOrientationLocked()) {
                fadeInMuteButton();
            }
        } else {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.new_player_mute_close_selector));
            if (controlView.getVisibility() != View.VISIBLE) {
                toggleVisible();
            }
        }

    }

    public void updataVideoMutePostion(boolean guidance) {
        // Stores the flag and applies the bottom margin again to the existing button.
        muteBottomMarginEnabled = guidance;
        if (muteButton != null) {
            LayoutParams muteButParams = (FrameLayout.LayoutParams) muteButton.getLayoutParams();
            muteButParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            if (guidance) {
                muteButParams.bottomMargin = (int) getResources().getDimension(R.dimen.bd_video_mute_buttomargin);
            } else {
                muteButParams.bottomMargin = 0;
            }
            muteButton.setLayoutParams(muteButParams);
            requestLayout();
        }
    }

    /**
     * Slides up from two of its own heights below to its place over 200 ms, only when not already
     * visible.
     */
    private void fadeInMuteButton() {
        Animation fadeInAnimation = getVideoMuteFakeInAnimation();
        if (muteButton.getVisibility() != View.VISIBLE) {
            muteButton.setVisibility(View.VISIBLE);
            muteButton.startAnimation(fadeInAnimation);
        }

    }

    /**
     * setAnimation attaches the slide-out to start on the next draw; its end listener then makes
     * the button INVISIBLE.
     */
    private void fadeOutMuteButton() {
        Animation fadeOutAnimation = getVideoMuteFakeOutAnimation();
        muteButton.setAnimation(fadeOutAnimation);
    }

    public void showVideoMuteView() {
        muteButton.setVisibility(View.VISIBLE);
        muteButton.requestLayout();
    }

    /**
     * No strategy: hide only when unmuted. LANDSCAPE leaves the button as is, IMMERSIVE_LANDSCAPE
     * always hides it, and any other state hides it only when unmuted.
     */
    public void hideVideoMuteView() {
        boolean mute = playerController.getPlayer().isMuted();
        if (updateStrategy == null) {
            if (!mute) {
                muteButton.setVisibility(View.INVISIBLE);
            }
            return;
        }
        switch (updateStrategy.getVolumeIconState()) {
            case LANDSCAPE:
                break;
            case IMMERSIVE_LANDSCAPE:
                muteButton.setVisibility(View.INVISIBLE);
                break;
            default:
                if (!mute) {
                    muteButton.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    /**
     * Same rules as hideVideoMuteView, but hiding uses the slide-out animation; showing always
     * goes through fadeInMuteButton.
     */
    public void controlMuteViewStatus(boolean isShow) {
        if (isShow) {
            fadeInMuteButton();
        } else {
            boolean mute = playerController.getPlayer().isMuted();
            if (updateStrategy == null) {
                if (!mute) {
                    fadeOutMuteButton();
                }
                return;
            }
            switch (updateStrategy.getVolumeIconState()) {
                case LANDSCAPE:
                    break;
                case IMMERSIVE_LANDSCAPE:
                    fadeOutMuteButton();
                    break;
                default:
                    if (!mute) {
                        fadeOutMuteButton();
                    }
                    break;
            }
        }
    }

    private Animation getVideoMuteFakeInAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f);

        animation.setDuration(200);

        return animation;
    }

    private Animation getVideoMuteFakeOutAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 2f);

        animation.setDuration(200);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                muteButton.setVisibility(INVISIBLE);
            }
        });

        return animation;
    }

    public void setHotDanmakuList(List<String> hotDanmakuList) {
        controlView.setHotDanmakuList(hotDanmakuList);
    }

    public void setDanmakuEditHint(String danmakuEditHint) {
        controlView.setDanmakuEditHint(danmakuEditHint);
    }

    public DanmakuPlaceholderEditView getDanmakuPlaceholderEditView() {
        return controlView.getSeekBarCurrent().getDanmakuPlaceholderEditView();
    }

    @Override
    public void addBarrage(Danmaku barrage) {
        VPlayerManager.getRootView().getBarrageController()
                .operate(BarrageViewController.BarrageOperation.ADD, barrage);
    }

    /**
     * A double tap toggles play and pause unless orientation is locked or playback has ended; a
     * confirmed single tap, reported after the double-tap timeout, goes to onSingleTap.
     */
    public class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (VPlayerManager.getController().isOrientationLocked()
                    || VPlayerManager.getPlayerStatus().isEnd()) {
                return false;
            }

            if (playerController == null) {
                return false;
            }
            if (playerController.isPlaying()) {
                playerController.pause();
            } else {
                playerController.resume();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return onSingleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes the detector report a tap's ACTION_UP as handled, so
            // onTouchEvent returns before the gesture helper sees it.
            return true;
        }
    }

    public void doAdBack() {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initializeDefaultViewsStatus() {

    }

    public void onBarrageLoadComplete() {

    }

    @Override
    public void setLoadingVisible(int visibility) {

    }

    @Override
    public void setPlayEndViewVisiable(boolean visiable) {

    }

    @Override
    public void setThumbSeekBarVisibility(boolean visable) {

    }

    public boolean touchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void updateDanmuBtnState(boolean openBtnEnabled, boolean hiddenDanmu) {

    }

    @Override
    public void updateExpandBtnVisibility(boolean expandBtnVisibility) {

    }

}
