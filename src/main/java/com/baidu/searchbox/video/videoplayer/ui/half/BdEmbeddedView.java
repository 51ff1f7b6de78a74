/*
 * Draws the overlay for the half-screen video player. It is a FrameLayout that stacks a bottom
 * progress bar (either the seek-bar holder or the barrage holder), a title strip at the top, a
 * centred play/pause button and, once playback ends, a play-end view. A main-looper handler drives
 * visibility with three message codes: 0 shows the panel, 1 resets it two seconds later, and 2
 * auto-hides the view three seconds after it was last shown. updateCenterPlayBtnState reads the
 * player state and picks a playing, ended or paused layout, and mIsEnd carries the ended state
 * between calls. isBarrageMode decides which bottom holder setSeekBarVisible acts on, and
 * setBarrage switches it.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.videoplayer.callback.VideoCallback;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.ui.full.BdThumbSeekBar;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoRootView;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.VideoPlayerUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.PlayerManager;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.old.R;

public class BdEmbeddedView extends FrameLayout implements View.OnClickListener {
    private static String TAG = "BdEmbeddedView";
    /**
     * Pixel sizes are computed once, when the class loads, from the dip values.
     */
    private static final int paddingTop = InvokerUtils.dipToPixel(9.0f);
    private static final int paddingSide = InvokerUtils.dipToPixel(15.0f);
    private static final int titleHeight = InvokerUtils.dipToPixel(91.0f);
    private static int defaultHeight = InvokerUtils.heightDipToPixel(93.0f);
    private BdEmbeddedSeekBarHolder seekBarHolder;
    private BdEmbeddedBarrageHolder barrageHolder;
    private TextView titleView;
    private LinearLayout titleContainer;
    private ImageView playButton;
    private PlayDrawable playDrawable;
    private BdEmbeddedMainView mainView;
    private Context mContext;
    private Handler mHandler;
    private BaseVideoPlayEndUI playEndView;
    private boolean isHalfShare;
    private int currentHeight = defaultHeight;
    /**
     * True from message 0 until resetVisibility. While it is set, the bottom bar and play button
     * stay invisible and onVisibilityChanged does not report panel visibility through
     * VideoCallback.
     */
    private boolean isPanelShown = false;
    /**
     * Chooses which bottom holder setSeekBarVisible changes. setBarrage sets it.
     */
    private boolean isBarrageMode;
    /**
     * Set when the player reports end of playback. It keeps the view visible when the auto-hide
     * message arrives, and it makes onVisibilityChanged skip scheduling a hide.
     */
    private boolean mIsEnd;

    public BdEmbeddedView(Context context, BdEmbeddedMainView bdEmbeddedMainView) {
        super(context);
        this.mContext = context;
        this.mainView = bdEmbeddedMainView;
        // The handler is bound to the main looper, so messages are handled on the UI thread
        // whichever thread sends them.
        this.mHandler = new EmbeddedMessageHandler(Looper.getMainLooper());
        init();
    }

    private void init() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // Both bottom holders start GONE and share the bottom gravity. setBarrage later decides
        // which one is shown.
        seekBarHolder = new BdEmbeddedSeekBarHolder(mContext);
        seekBarHolder.setVisibility(View.GONE);
        seekBarHolder.setOnSeekBarHolderChangeListener(new SeekBarChangeListener());
        addView(seekBarHolder, lp);

        lp.gravity = Gravity.BOTTOM;
        barrageHolder = new BdEmbeddedBarrageHolder(mContext);
        barrageHolder.setVisibility(View.GONE);
        barrageHolder.setBarrageHolderChangeListener(new BarrageHolderChangeListener());
        addView(barrageHolder, lp);

        titleView = new TextView(mContext);
        LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(InvokerUtils.dipToPixel(3.0f), 1.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.WHITE);
        titleContainer = new LinearLayout(mContext);
        // A new params object is created here, so giving the title container a fixed height and
        // top gravity does not change the params already passed to the two holders.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        lp.gravity = Gravity.TOP;
        titleContainer.setPadding(paddingSide, paddingTop, paddingSide, 0);
        titleContainer.setBackground(getResources().getDrawable(R.drawable.video_player_control_title_background));
        titleContainer.addView(titleView, llp);
        addView(titleContainer, lp);

        int playSize = InvokerUtils.iconDipToPixel(42.0f);
        lp = new LayoutParams(playSize, playSize);
        lp.gravity = Gravity.CENTER;
        playButton = new ImageView(mContext);
        playDrawable = new PlayDrawable();
        playButton.setImageDrawable(playDrawable);
        playButton.setScaleType(ImageView.ScaleType.CENTER);
        playButton.setOnClickListener(this);
        playButton.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        addView(playButton, lp);
    }

    /**
     * Both holders are updated whatever the mode, so the one that becomes visible after a barrage
     * switch already shows the current position.
     */
    public void syncPocDur(int cur, int dur, int sec) {
        seekBarHolder.syncPosDur(cur, dur, sec);
        barrageHolder.syncPosDur(cur, dur, sec);
    }

    /**
     * Queues message 0 now and message 1 after 2000 ms. If this is called at 0 ms and again at
     * 1000 ms, the message 1 due at 2000 ms runs resetVisibility, which removes the one due at
     * 3000 ms. The panel is therefore not extended by the second call.
     */
    public void sendMessageWake() {
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * The flag is cleared before setVisibility, so the resulting onVisibilityChanged reports the
     * panel as hidden through VideoCallback. The bottom bar is restored to visible while the whole
     * view becomes invisible.
     */
    public void resetVisibility() {
        isPanelShown = false;
        mHandler.removeMessages(1);
        setSeekBarVisible(View.VISIBLE);
        setVisibility(View.INVISIBLE);
        if (playButton != null) {
            PlayerManager.getRootView();
            playButton.setVisibility(BdVideoRootView.isHideCenterPlayBtn() ? View.GONE : View.VISIBLE);
        }
    }

    private class EmbeddedMessageHandler extends Handler {
        public EmbeddedMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            BdVideoLog.d(TAG, "handlemessage@" + TAG + " " + msg.what);
            switch (msg.what) {
                // Message 0 shows the title-only panel and hides comments in the main view.
                case 0:
                    isPanelShown = true;
                    showEmbeddedView();
                    mainView.hideComment();
                    break;
                case 1:
                    resetVisibility();
                    break;
                case 2:
                    BdVideoLog.d(TAG, "msg hide embedded view");
                    // Auto-hide. After the end of playback the view stays visible so the play-end
                    // view remains on screen. The mute view is hidden, and the half view's thumb
                    // seek bar is shown instead.
                    setVisibility(mIsEnd ? VISIBLE : INVISIBLE);
                    mainView.controlMuteViewStatus(false);
                    PlayerManager.getRootView().getHalfViewImpl().setThumbSeekBarVisibility(true);
                    break;
            }
        }
    }

    private void showEmbeddedView() {
        // The flag is set before setVisibility, so onVisibilityChanged does not fire the
        // panel-visibility callback for this show.
        isPanelShown = true;
        setSeekBarVisible(INVISIBLE);
        setVisibility(VISIBLE);
        setVideoTitle();
        if (playButton != null) {
            playButton.setVisibility(INVISIBLE);
        }
    }

    public void setVideoTitle() {
        BdVideoSeries series = VPlayer.getInstance().getVideoSeries();
        // The title is shown only when a series exists and its selected video asks for it.
        // INVISIBLE rather than GONE keeps the text's space inside the container.
        if (series != null && series.getSelectedVideo().getShowTitle()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(series.getSelectedVideo().getTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, series.getTitleSizePx());
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        togglePlayPause();
    }

    public void setPlayBtnVisible(boolean visible) {
        if (playButton != null) {
            playButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Runs one of three layouts: playing, ended (the player state reports end), or any other
     * state, which is treated as paused.
     */
    public void updateCenterPlayBtnState() {
        if (PlayerManager.getPlayer().isPlaying()) {
            setVideoTitle();
            playDrawable.setIconStateIfIdle(PlayDrawable.IconState.PAUSE_STATE);
            if (isPanelShown) {
                playButton.setVisibility(INVISIBLE);
            }
            int seekbar = isPanelShown ? INVISIBLE : VISIBLE;
            setSeekBarVisible(seekbar);
            // The mute view is shown only when this view, the seek-bar holder and the computed bar
            // visibility are all VISIBLE.
            mainView.controlMuteViewStatus(getVisibility() == VISIBLE && getSeekBarHolder().getVisibility() == VISIBLE && seekbar == VISIBLE);
            if (playEndView != null) {
                playEndView.setVisibility(INVISIBLE);
            }
            // Leaving the ended state: the view is shown with a fresh auto-hide timer, and the
            // flag is cleared.
            if (mIsEnd) {
                toggleVisibility(VISIBLE);
                mIsEnd = false;
            }
        } else if (PlayerManager.getPlayerState().isEnd()) {
            playButton.setVisibility(INVISIBLE);
            mainView.controlMuteViewStatus(false);
            // The play-end view is rebuilt only if the series' half-share setting changed since
            // the last attach.
            attachPlayEndView();
            if (playEndView != null) {
                playEndView.setShowSharePanel(PlayerManager.getPlayer().getVideoSeries().getSelectedVideo().getShowShare());
                playEndView.setVisibility(View.VISIBLE);
                playEndView.onPlayEndState();
            }
            setSeekBarVisible(INVISIBLE);
            mIsEnd = true;
            if (getVisibility() != VISIBLE) {
                // Passing false queues no auto-hide, so the ended layout stays on screen.
                toggleVisibility(VISIBLE, false);
            }
        } else {
            // In a paused or other state the panel flag decides the layout. A shown panel hides
            // the bar and button. Otherwise the button, title and bar are shown.
            playDrawable.setIconStateIfIdle(PlayDrawable.IconState.PLAY_STATE);
            if (isPanelShown) {
                setSeekBarVisible(INVISIBLE);
                playButton.setVisibility(INVISIBLE);
            } else {
                playButton.setVisibility(VISIBLE);
                setVideoTitle();
                setSeekBarVisible(VISIBLE);
            }
            if (mIsEnd) {
                toggleVisibility(VISIBLE);
            }
            if (playEndView != null) {
                playEndView.setVisibility(INVISIBLE);
            }
            mIsEnd = false;
        }
    }

    private void setSeekBarVisible(int barVisible) {
        if (isBarrageMode) {
            barrageHolder.setVisibility(barVisible);
        } else {
            seekBarHolder.setVisibility(barVisible);
        }
    }

    /**
     * A status of -1 selects the plain seek bar. Any other value selects the barrage holder, with
     * its switch on only for 1. For example, status 0 shows the barrage holder with the switch
     * off.
     */
    void setBarrage(int status) {
        if (status == -1) {
            barrageHolder.setVisibility(View.GONE);
            seekBarHolder.setVisibility(View.VISIBLE);
            isBarrageMode = false;
        } else {
            barrageHolder.setVisibility(View.VISIBLE);
            seekBarHolder.setVisibility(View.GONE);
            barrageHolder.setBarrageSwitch(status == 1);
            isBarrageMode = true;
        }
    }

    /**
     * While the user drags, the view is kept visible with no hide timer. On release, the auto-hide
     * is rescheduled and the barrage controller is told to seek to the released progress.
     */
    private class SeekBarChangeListener implements BdThumbSeekBar.OnBdSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(BdThumbSeekBar seekBar) {
            toggleVisibility(VISIBLE, false);
        }

        @Override
        public void onProgressChanged(BdThumbSeekBar seekBarHolder, int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(BdThumbSeekBar seekBarHolder) {
            toggleVisibility(VISIBLE);
            PlayerManager.getRootView().getBarrageController().execute(BarrageViewController.BarrageOperation.SEEK, seekBarHolder.getProgress());
        }
    }


    /**
     * Extends the seek-bar listener because the barrage holder reports both seek gestures and
     * switch toggles.
     */
    private class BarrageHolderChangeListener extends SeekBarChangeListener implements BdEmbeddedBarrageHolder.OnBarrageHolderListener {
        @Override
        public void switchBarrage(boolean on) {
            // A request that matches the current barrage state is ignored, so it neither restarts
            // the hide timer nor calls the controller.
            if (BarrageViewController.isBarrageShowing() == on) {
                return;
            }
            toggleVisibility(VISIBLE);
            PlayerManager.getRootView().getBarrageController().execute(BarrageViewController.BarrageOperation.SWITCH, on);
        }
    }

    /**
     * Any pending message 2 is removed first, and a new one is queued only when hide is requested
     * and the view is VISIBLE. Showing at 0 ms and again at 2000 ms therefore hides at 5000 ms,
     * not 3000 ms.
     */
    private void hideDelayed(int visible, boolean hide) {
        BdVideoLog.d(TAG, "visibleChangeDelay");
        mHandler.removeMessages(2);
        if (hide && visible == VISIBLE) {
            Message m = new Message();
            m.what = 2;
            mHandler.sendMessageDelayed(m, 3000);
        }
    }

    public void toggleVisibility(int visible) {
        toggleVisibility(visible, true);
    }

    public void toggleVisibility(int visible, boolean hide) {
        // setVisibility is called only on a real change. When onVisibilityChanged calls back into
        // here with the same value, the check stops it from setting visibility and firing again.
        if (getVisibility() != visible) {
            setVisibility(visible);
        }
        hideDelayed(visible, hide);
    }

    @Override
    protected void onVisibilityChanged(View v, int visibility) {
        super.onVisibilityChanged(v, visibility);
        // onVisibilityChanged also fires for changes to ancestors, so only this view's own changes
        // are handled.
        if (this.equals(v)) {
            if (mIsEnd) {
                toggleVisibility(visibility, false);
            } else {
                toggleVisibility(visibility);
            }
            // In half mode, each time this view becomes visible the half panel state is updated
            // with false.
            if (visibility == View.VISIBLE && PlayerManager.getCurrentPlayer().getPlayMode().equals(AbsVPlayer.PlayMode.HALF_MODE)) {
                VideoPlayerUtils.updateHalfPanelState(false);
            }

            if (!isPanelShown) {
                VideoCallback.onPanelVisibilityChanged(visibility == VISIBLE);
            }
        }
    }

    /**
     * The existing view is reused when the share mode is unchanged. Otherwise the old one is
     * removed, and a quick-share or standard end view is added, centred and invisible until
     * updateCenterPlayBtnState shows it.
     */
    public void attachPlayEndView() {
        boolean halfShare = PlayerManager.getPlayer().getVideoSeries().isHalfShare();
        if (halfShare == isHalfShare && playEndView != null) {
            return;
        }
        isHalfShare = halfShare;
        if (playEndView != null) {
            removeView(playEndView);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (isHalfShare) {
            playEndView = new BdEmbeddedQuickShareView(mContext);
        } else {
            playEndView = new BdEmbeddedStandardView(mContext);
        }
        addView(playEndView, lp);
        playEndView.setVisibility(View.INVISIBLE);
    }

    private void togglePlayPause() {
        // The drawable is toggled before the player call so the icon animates straight away.
        if (PlayerManager.getCurrentPlayer().isPlaying()) {
            playDrawable.toggleState(true);
            PlayerManager.getPlayer().pause();
        } else {
            // After the end of playback the icon is left as it is, but resume is still called.
            if (!PlayerManager.getPlayerState().isEnd()) {
                playDrawable.toggleState(true);
            }
            PlayerManager.getPlayer().resume();
        }
    }

    public void updateDanmuBtnState(boolean opened, boolean showDanmu) {
        // Barrage button state lives only on the seek-bar holder.
        if (seekBarHolder != null) {
            seekBarHolder.updateDanmuBtnState(opened, showDanmu);
        }
    }

    public BdEmbeddedSeekBarHolder getSeekBarHolder() {
        return seekBarHolder;
    }

    public void forceHidePlayEndUI() {
        if (playEndView != null) {
            // GONE removes the end view from layout as well; the next ended state makes it VISIBLE
            // again.
            playEndView.setVisibility(View.GONE);
        }
    }
}
