/*
 * Root FrameLayout of the video player that stacks a play view hosting the video surface, a
 * barrage layer, a full-screen control overlay and a half-screen control overlay. Most calls fan
 * out to both overlays, while mode-specific calls pick one overlay by a PlayMode that is passed in
 * or read from the controller or the VPlayerManager singleton. Each overlay is held as an
 * interface plus the View it returns, and onConfigRootView swaps both pairs when the player type
 * changes. Night mode events are pushed down the whole child tree, and window visibility registers
 * the view with RootViewTracker. Static flags shared by all instances hold button-hiding settings.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.android.util.devices.display.DisplayUtils;
import com.baidu.searchbox.common.runtime.AppContextHolder;
import com.baidu.searchbox.player.constants.PlayerStatusEnum;
import com.baidu.searchbox.skin.callback.NightModeChangeListener;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.callback.RootViewTracker;
import com.baidu.searchbox.video.videoplayer.control.BarrageStateHelper;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.interfaces.FullPlayView;
import com.baidu.searchbox.video.videoplayer.interfaces.HalfPlayView;
import com.baidu.searchbox.video.videoplayer.interfaces.SimpleFullView;
import com.baidu.searchbox.video.videoplayer.interfaces.SimpleHalfView;
import com.baidu.searchbox.video.videoplayer.ui.DefaultUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.IVOnControlVisibilityChangedListener;
import com.baidu.searchbox.video.videoplayer.ui.IVPlayerNightModeChangedListener;
import com.baidu.searchbox.video.videoplayer.ui.IVideoUpdateStrategy;
import com.baidu.searchbox.video.videoplayer.ui.VideoPlayerUIFactory;
import com.baidu.searchbox.video.videoplayer.ui.VideoRootViewCallback;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.ViewUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.ActivityProvider;
import com.baidu.searchbox.video.videoplayer.vplayer.DefaultVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;

/**
 * Listens for app night mode and control panel visibility, and accepts an update strategy through
 * VideoRootViewCallback.
 */
public class BdVideoRootView extends FrameLayout implements NightModeChangeListener, IVOnControlVisibilityChangedListener, VideoRootViewCallback {
    public static final boolean DEBUG = VideoPlayerConfig.DEBUG;
    public static final String TAG = "BdVideoRootView";
    /**
     * Converted with the app context when the class loads, so the pixel value follows screen
     * density; at density 3.0 the 42 dp come to about 126 px.
     */
    public static final int VIDEO_SEEKBAR_MARGIN_LEFT = DisplayUtils.dp2px(AppContextHolder.getAppContext(), 42.0F);
    /**
     * These three flags are static, so a value set through the accessors below holds for every
     * instance in the process.
     */
    public static boolean hideCenterPlayBtn;
    public static boolean hideSwanAppMuteBtn;
    public static boolean hideSwanAppPlayBtn;
    public BarrageStateHelper barrageController;
    /**
     * fullView is always the View returned by fullViewImpl.getView(); init and replaceViewsForType
     * assign the pair together so they stay in step, and the same holds for halfView and
     * halfViewImpl.
     */
    public View fullView;
    public FullPlayView fullViewImpl;
    public View halfView;
    public HalfPlayView halfViewImpl;
    public BdVideoPlayView playView;
    /**
     * Null means no strategy was set; canExecuteAutoLoop then allows auto loop.
     */
    public IVideoUpdateStrategy videoUpdateStrategy;
    public PlayerController videoControl;

    @Override // android.view.View
    public void onWindowVisibilityChanged(int visibility) {
        BdVideoLog.d(TAG, "visibility " + visibility);
        // The tracker holds this view only while its window is visible.
        if (visibility == View.VISIBLE) {
            RootViewTracker.add(this);
        } else {
            RootViewTracker.remove(this);
        }
        // The tracker is updated before the framework handles the change.
        super.onWindowVisibilityChanged(visibility);
    }

    @Override // com.baidu.searchbox.video.videoplayer.ui.IVOnControlVisibilityChangedListener
    public void onPanelVisibilityChanged(boolean panelVisible) {
        // The flag goes to both overlays whatever the current mode.
        this.halfViewImpl.setAnimLogVisible(panelVisible);
        this.fullViewImpl.setAnimLogVisible(panelVisible);
    }

    public BdVideoRootView(Context context, PlayerController playerController) {
        super(context);
        this.videoControl = playerController;
        // The barrage helper must exist before init, because init adds its barrage view as a
        // child.
        this.barrageController = new BarrageStateHelper(context);
        init(context);
    }

    public void init(Context context) {
        // One MATCH_PARENT params object is shared by the play view and both overlays.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Children added later draw on top, so the stack from the bottom is play view, barrage
        // layer, full overlay, then half overlay.
        BdVideoPlayView bdVideoPlayView = new BdVideoPlayView(context, this.videoControl);
        this.playView = bdVideoPlayView;
        addView(bdVideoPlayView, layoutParams);
        // -1 is MATCH_PARENT; the barrage view gets its own params object.
        addView(this.barrageController.getBarrageView(), new FrameLayout.LayoutParams(-1, -1));
        // The default overlays are built with the application context rather than the context
        // passed to the constructor.
        SimpleFullView simpleFullView = new SimpleFullView(AppContextHolder.getAppContext());
        this.fullViewImpl = simpleFullView;
        View view = simpleFullView.getView();
        this.fullView = view;
        addView(view, layoutParams);
        SimpleHalfView simpleHalfView = new SimpleHalfView(AppContextHolder.getAppContext());
        this.halfViewImpl = simpleHalfView;
        View view2 = simpleHalfView.getView();
        this.halfView = view2;
        addView(view2, layoutParams);
        // Subscription is paired with unsubscribeNightModeChangeEvent, which removes it.
        com.baidu.searchbox.skin.NightModeHelper.subscribeNightModeChangeEvent(this, this);
    }

    public void onConfigRootView(AbsVPlayer.VPType vPType) {
        replaceViewsForType(vPType);
    }

    private void replaceViewsForType(AbsVPlayer.VPType vPType) {
        // The new type is compared with VPlayerManager's current type, not with anything stored
        // here; a null or equal type leaves the overlays as they are, and both debug and release
        // builds return.
        if (vPType == null || vPType == VPlayerManager.getInstance().getVPType()) {
            if (DEBUG) {
                Log.d("VideoPlayerUIFactory", "find same type, origin : " + VPlayerManager.getInstance().getVPType());
                return;
            }
            return;
        }
        // -1 is MATCH_PARENT for both replacement overlays.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        FullPlayView fullPlayView = VideoPlayerUIFactory.createFullView(vPType, this.videoControl);
        View view = fullPlayView.getView();
        // The old view is removed before the new one is appended, so the full overlay moves to the
        // top until the half overlay is appended after it, which keeps the half overlay above the
        // full one.
        ViewUtils.removeView(this.fullView);
        this.fullViewImpl = fullPlayView;
        this.fullView = view;
        addView(view, layoutParams);
        HalfPlayView halfPlayView = VideoPlayerUIFactory.createHalfView(vPType, this.videoControl);
        View view2 = halfPlayView.getView();
        ViewUtils.removeView(this.halfView);
        this.halfView = view2;
        this.halfViewImpl = halfPlayView;
        addView(view2, layoutParams);
    }

    public void syncView(String str) {
        // The same string goes to both overlays, whichever is showing.
        this.halfViewImpl.syncView(str);
        this.fullViewImpl.syncView(str);
    }

    public void switchView(AbsVPlayer.PlayMode playMode) {
        // A PlayMode other than HALF, FULL or LIVE changes nothing.
        if (playMode == AbsVPlayer.PlayMode.HALF_MODE) {
            this.halfViewImpl.switchView(true);
            this.fullViewImpl.switchView(false);
            // Barrage visibility is set only after the overlays are switched, using the same mode.
            updateDanmuVisibleByMode(playMode);
        } else if (playMode == AbsVPlayer.PlayMode.FULL_MODE) {
            this.halfViewImpl.switchView(false);
            this.fullViewImpl.switchView(true);
            updateDanmuVisibleByMode(playMode);
        } else if (playMode == AbsVPlayer.PlayMode.LIVE_MODE) {
            // Live mode hides both overlays and leaves the barrage state alone.
            this.halfView.setVisibility(View.GONE);
            this.fullView.setVisibility(View.GONE);
        }
    }

    public void updateView(AbsVPlayer.PlayMode playMode, PlayerStatusEnum.PlayerCond playerCond, int i) {
        // Live mode has no overlay to update, so it returns before either branch.
        if (playMode == AbsVPlayer.PlayMode.LIVE_MODE) {
            return;
        }
        if (playMode == AbsVPlayer.PlayMode.HALF_MODE) {
            // The int is passed through unchanged; onConfigurationChanged passes the buffer
            // percent and the no-argument overload passes 0.
            this.halfViewImpl.updateView(playerCond, i);
        } else if (playMode == AbsVPlayer.PlayMode.FULL_MODE) {
            this.fullViewImpl.updateView(playerCond, i);
        }
    }

    public void updateView() {
        // Mode and condition come from the VPlayerManager singleton, and the int argument is fixed
        // at 0.
        updateView(VPlayerManager.getInstance().getPlayMode(), VPlayerManager.getInstance().getPlayer().getPlayerCond(), 0);
    }

    public void attachBVideoView(View view) {
        // Nothing happens when playView is null or the view is already one of its direct children.
        if (this.playView != null && !hasSameVideoView(view)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            // All earlier children of the play view are removed first, so it holds only the new
            // video view.
            ViewUtils.removeChildViews(this.playView);
            view.setBackground(null);
            this.playView.addView(view, layoutParams);
        }
    }

    /**
     * Compares by reference and checks direct children only; a null playView returns false.
     */
    public boolean hasSameVideoView(View view) {
        BdVideoPlayView bdVideoPlayView = this.playView;
        if (bdVideoPlayView == null) {
            return false;
        }
        int childCount = bdVideoPlayView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (view == this.playView.getChildAt(i)) {
                BdVideoLog.d(TAG, "hasSameVideoView");
                return true;
            }
        }
        return false;
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration configuration) {
        BdVideoLog.d(TAG, "onConfig " + configuration.orientation);
        PlayerStatusEnum.PlayerCond playerCond = VPlayerManager.getInstance().getPlayer().getPlayerCond();
        // Only the PREPARED_CACHE and PREPARING conditions redraw the overlay after a
        // configuration change, with the current buffer percent, before the framework handles it.
        if (playerCond == PlayerStatusEnum.PlayerCond.PREPARED_CACHE || playerCond == PlayerStatusEnum.PlayerCond.PREPARING) {
            updateView(VPlayerManager.getInstance().getPlayMode(), playerCond, VPlayerManager.getInstance().getPlayer().getBufferPercent());
        }
        super.onConfigurationChanged(configuration);
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates to FrameLayout's layout.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override // android.view.View
    public void requestLayout() {
        BdVideoLog.d(TAG, "requestLayout");
        super.requestLayout();
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        BdVideoLog.d(TAG, "visibility " + visibility);
        super.setVisibility(visibility);
    }

    @Override // android.view.ViewGroup
    public void detachViewFromParent(View view) {
        BdVideoLog.d(TAG, "detachViewFromParent");
        super.detachViewFromParent(view);
    }

    @Override // android.view.View
    public void onVisibilityChanged(View view, int visibility) {
        BdVideoLog.d(TAG, "visibility " + visibility);
        // A DefaultVPlayer keeps playing; any other player is paused only
        // when it is offline.
        if (visibility == View.INVISIBLE) {
            if (VPlayerManager.getVPlayer() instanceof DefaultVPlayer) {
                super.onVisibilityChanged(view, visibility);
                return;
            } else if (VPlayerManager.getVPlayer().isOffline()) {
                // Pausing goes through the manager instance, and the framework call below still
                // runs afterwards.
                VPlayerManager.getInstance().pause();
            }
        }
        super.onVisibilityChanged(view, visibility);
    }

    public void onNightModeChanged(boolean nightMode) {
        dispatchNightMode(this, nightMode);
    }

    /**
     * Walks the tree depth first; a child that both listens and is a ViewGroup is notified before
     * its descendants, and the root itself is not notified.
     */
    private void dispatchNightMode(ViewGroup viewGroup, boolean nightMode) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof IVPlayerNightModeChangedListener) {
                ((IVPlayerNightModeChangedListener) child).onVPlayerNightModeChanged(nightMode);
            }
            if (child instanceof ViewGroup) {
                dispatchNightMode((ViewGroup) child, nightMode);
            }
        }
    }

    public void unsubscribeNightModeChangeEvent() {
        com.baidu.searchbox.skin.NightModeHelper.unsubscribeNightModeChangedEvent(this);
    }

    public void switchContinuePlay(boolean resume) {
        if (resume) {
            // The mode comes from the controller, not from VPlayerManager; with resume true only
            // resumeContinuePlay is called on the overlay for that mode.
            if (AbsVPlayer.PlayMode.HALF_MODE.equals(this.videoControl.getPlayMode())) {
                getHalfViewImpl().resumeContinuePlay();
                return;
            } else if (AbsVPlayer.PlayMode.FULL_MODE.equals(this.videoControl.getPlayMode())) {
                getFullViewImpl().resumeContinuePlay();
                return;
            } else {
                return;
            }
        }
        // With resume false the overlay for the current mode stops continuous play; live or any
        // other mode does nothing in either branch.
        if (AbsVPlayer.PlayMode.HALF_MODE.equals(this.videoControl.getPlayMode())) {
            getHalfViewImpl().stopContinuePlay();
        } else if (AbsVPlayer.PlayMode.FULL_MODE.equals(this.videoControl.getPlayMode())) {
            getFullViewImpl().stopContinuePlay();
        }
    }

    public View getFullView() {
        return this.fullView;
    }

    public FullPlayView getFullViewImpl() {
        return this.fullViewImpl;
    }

    public HalfPlayView getHalfViewImpl() {
        return this.halfViewImpl;
    }

    public View getHalfView() {
        return this.halfView;
    }

    /**
     * Rebuilds the play view on first access if the field is null, using the activity from
     * ActivityProvider.
     */
    public BdVideoPlayView getPlayView() {
        if (this.playView == null) {
            this.playView = new BdVideoPlayView(ActivityProvider.getInstance().getActivity(), this.videoControl);
            // Added with default params and appended last, so it sits above the existing children.
            addView(this.playView);
        }
        return this.playView;
    }

    /**
     * Each overlay is null-checked on its own, so one missing overlay does not stop the other from
     * being updated.
     */
    public void setAdViewVisibility(int visibility) {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.setAdViewVisibility(visibility);
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.setAdViewVisibility(visibility);
        }
    }

    public void startAdCountDown() {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.startAdCountDown();
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.startAdCountDown();
        }
    }

    public void stopAdCountDown() {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.stopAdCountDown();
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.stopAdCountDown();
        }
    }

    /**
     * The same visibility value goes to setLoadingVisible on the half overlay and
     * setRotateCacheVisiable on the full overlay.
     */
    public void setRotateCacheVisiable(int visibility) {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.setLoadingVisible(visibility);
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.setRotateCacheVisiable(visibility);
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        BdVideoLog.d(TAG, "ontouchevent");
        // Returning false leaves the event unconsumed here, so it goes back to the parent when the
        // player is a NonInteractivePlayer.
        if (VPlayerManager.getPlayer() instanceof com.baidu.searchbox.video.videoplayer.player.NonInteractivePlayer) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Returns null for live or any other mode, and when the overlay for the mode is null.
     */
    public FrameLayout getADLayout(AbsVPlayer.PlayMode playMode) {
        if (AbsVPlayer.PlayMode.HALF_MODE.equals(playMode)) {
            HalfPlayView halfPlayView = this.halfViewImpl;
            if (halfPlayView != null) {
                return halfPlayView.getADLayout();
            }
            return null;
        } else if (AbsVPlayer.PlayMode.FULL_MODE.equals(playMode)) {
            FullPlayView fullPlayView = this.fullViewImpl;
            if (fullPlayView != null) {
                return fullPlayView.getADLayout();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Only the children of each ad layout are removed; the layouts themselves stay in their
     * overlays.
     */
    public void removeADViews() {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null && halfPlayView.getADLayout() != null) {
            this.halfViewImpl.getADLayout().removeAllViews();
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null && fullPlayView.getADLayout() != null) {
            this.fullViewImpl.getADLayout().removeAllViews();
        }
    }

    public BarrageStateHelper getBarrageController() {
        return this.barrageController;
    }

    public boolean canExecuteAutoLoop() {
        IVideoUpdateStrategy videoUpdateStrategy = this.videoUpdateStrategy;
        // With no strategy set, auto loop is allowed; otherwise the strategy decides.
        return videoUpdateStrategy == null || videoUpdateStrategy.canExecuteAutoLoop();
    }

    @Override // com.baidu.searchbox.video.videoplayer.ui.VideoRootViewCallback
    public void setVideoUpdateStrategy(IVideoUpdateStrategy iVideoUpdateStrategy) {
        this.videoUpdateStrategy = iVideoUpdateStrategy;
    }

    /**
     * Falls back to DefaultUpdateStrategy.INSTANCE when no strategy was set, so callers never get
     * null.
     */
    private IVideoUpdateStrategy getVideoUpdateStrategy() {
        IVideoUpdateStrategy iVideoUpdateStrategy = this.videoUpdateStrategy;
        if (iVideoUpdateStrategy != null) {
            return iVideoUpdateStrategy;
        }
        return DefaultUpdateStrategy.INSTANCE;
    }

    /**
     * The full overlay's title bar share and barrage buttons are updated first, then the half
     * overlay's danmu button, then each overlay refreshes its own status.
     */
    public void refreshViewStatus() {
        this.fullViewImpl.updateTitleBarShareVisibility();
        this.fullViewImpl.updateBarrageBtnVisibility();
        refreshDanmuButton();
        this.fullViewImpl.refreshViewStatus();
        this.halfViewImpl.refreshViewStatus();
    }

    private void refreshDanmuButton() {
        // The button is enabled only when barrage exists and half mode allows it; its on/off state
        // always mirrors the global barrage flag. Example: barrage present, half mode disabled,
        // flag on gives enabled false and state true.
        boolean z = BarrageStateHelper.hasBarrage() && getBarrageController().isHalfModeBarrageEnabled();
        getHalfViewImpl().updateDanmuBtnState(z, BarrageStateHelper.isBarrageOn());
    }

    public void updateDanmuVisibleByMode(AbsVPlayer.PlayMode playMode) {
        // Without barrage nothing is switched, whatever the mode.
        if (BarrageStateHelper.hasBarrage()) {
            if (AbsVPlayer.PlayMode.HALF_MODE == playMode) {
                // When half mode does not allow barrage, it is switched off here whatever the
                // global flag says; otherwise it follows that flag.
                if (!this.barrageController.isHalfModeBarrageEnabled()) {
                    this.barrageController.switchBarrage(false);
                    return;
                } else {
                    this.barrageController.switchBarrage(BarrageStateHelper.isBarrageOn());
                    return;
                }
            }
            if (AbsVPlayer.PlayMode.FULL_MODE == playMode) {
                // Full mode always follows the global barrage flag.
                this.barrageController.switchBarrage(BarrageStateHelper.isBarrageOn());
            }
        }
    }

    public void updateVideoMuteImg() {
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.updateVideoMuteImg();
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.updateVideoMuteImg();
        }
    }

    /**
     * setOnTouchListener replaces any earlier listener; onTouch runs before onTouchEvent, so
     * returning true also keeps this view's onTouchEvent from running.
     */
    public void disableTouchEvent() {
        // Consumes every touch so nothing below reacts
        setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Static setters and getters read and write the shared flags, so a change holds for every root
     * view.
     */
    public static void setHideCenterPlayBtn(boolean hide) {
        hideCenterPlayBtn = hide;
    }

    public static boolean isHideCenterPlayBtn() {
        return hideCenterPlayBtn;
    }

    public static boolean isHideSwanAppPlayBtn() {
        return hideSwanAppPlayBtn;
    }

    public static boolean isHideSwanAppMuteBtn() {
        return hideSwanAppMuteBtn;
    }

    public static void setHideSwanAppPlayBtn(boolean hide) {
        hideSwanAppPlayBtn = hide;
    }

    public static void setHideSwanAppMuteBtn(boolean hide) {
        hideSwanAppMuteBtn = hide;
    }

    public void hidePosterAndADView() {
        // Each overlay is null-checked on its own before its poster is hidden.
        HalfPlayView halfPlayView = this.halfViewImpl;
        if (halfPlayView != null) {
            halfPlayView.hidePoster();
        }
        FullPlayView fullPlayView = this.fullViewImpl;
        if (fullPlayView != null) {
            fullPlayView.hidePoster();
        }
        // Posters are hidden first, then both ad views are set to GONE.
        setAdViewVisibility(View.GONE);
    }
}
