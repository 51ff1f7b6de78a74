/*
 * Builds the bottom control strip of the embedded (half-screen) video player: a seek bar with
 * position and duration text, plus buttons for full screen, barrage, play/pause and mute. Seek-bar
 * callbacks arrive here first, are forwarded to an optional outside listener, and then drive the
 * shared player obtained from VPlayerManager, with the seek applied when the drag ends. Player
 * state is pushed in from outside through syncPosDur and the update*BtnState methods. Button
 * clicks act on the player directly and swap each button's icon to match.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.ext.widget.iconfont.IconFontImageView;
import com.baidu.android.util.math.TimeFormatUtils;
import com.baidu.searchbox.video.videoplayer.callback.FullScreenCallbacks;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.control.BarrageSettings;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.full.BdThumbSeekBar;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoRootView;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.PlayerStatsUtils;
import com.baidu.searchbox.video.videoplayer.utils.VideoUiConfig;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.BdTextProgressView;
import com.baidu.searchbox.videoplayer.old.R;

public class BdEmbeddedSeekBarHolder extends FrameLayout implements
        View.OnClickListener, BdThumbSeekBar.OnBdSeekBarChangeListener {
    /**
     * Pixel sizes are computed once, when the class loads; most use the scaled conversion, while
     * padding and divider use plain dip2px.
     */
    public static final int HOLDER_PADDING_TOP = InvokerUtils.dip2px(20f);
    public static final int TEXT_MARGIN_START = InvokerUtils.scaledDip2px(15f);
    public static final int BUTTON_WIDTH = InvokerUtils.scaledDip2px(22f);
    public static final int BUTTON_HEIGHT = InvokerUtils.scaledDip2px(20f);
    public static final int TIME_TEXT_WIDTH = InvokerUtils.scaledDip2px(35f);
    public static final int FULL_BUTTON_SPACE = InvokerUtils.scaledDip2px(50f);
    /**
     * Combined room for the full-screen button and one time label.
     */
    public static final int TOTAL_SPACE = FULL_BUTTON_SPACE + TIME_TEXT_WIDTH;
    public static final int PLAY_BUTTON_MARGIN = InvokerUtils.scaledDip2px(15f);
    public static final int DANMU_BUTTON_WIDTH = InvokerUtils.scaledDip2px(39f);
    public static final int DIVIDER_HEIGHT = InvokerUtils.dip2px(1f);
    public static final int MUTE_BUTTON_MARGIN = InvokerUtils.scaledDip2px(15f);
    public static final int ICON_TEXT_SIZE = InvokerUtils.scaledSp2px(27f);

    /**
     * Formatted current-position label, refreshed by setPosition on every progress change.
     */
    public BdTextProgressView positionText;
    public BdTextProgressView durationText;
    public BdThumbSeekBar seekBar;

    public ImageView fullScreenButton;
    public ImageView muteButton;
    public IconFontImageView danmuButton;
    public ImageView playPauseButton;
    public int danmuState = 0;
    public String placeholderText = "";
    /**
     * Optional outside listener, notified before this holder does its own work in each seek-bar
     * callback.
     */
    public BdThumbSeekBar.OnBdSeekBarChangeListener seekBarListener;
    public Context mContext;

    /**
     * Stores the context before init() because init inflates through mContext.
     */
    public BdEmbeddedSeekBarHolder(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates with this view as parent, so the findViewById calls below search the new
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.bd_embedded_seekbar_holder_layout, this);
        seekBar = findViewById(R.id.embedded_view_seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        positionText = findViewById(R.id.embedded_progress_text);
        if (!VideoUiConfig.isNewStyle()) {
            // The cast requires the label's parent in the layout to be a RelativeLayout; only the
            // old style gets the left margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)positionText.getLayoutParams();
            layoutParams.leftMargin = BdVideoRootView.VIDEO_SEEKBAR_MARGIN_LEFT;
            ((RelativeLayout) positionText.getParent()).updateViewLayout(positionText, layoutParams);
        }
        durationText = findViewById(R.id.embedded_duration_text);

        danmuButton = findViewById(R.id.embedded_danmu_button);
        danmuButton.setFontPath(R.string.comment_iconfont_path);
        danmuButton.setIconFontColorId(R.color.video_barrage_switch_nomal_color);
        danmuButton.setPressedIconFontColorId(R.color.video_barrage_switch_pressed_color);
        danmuButton.setOnClickListener(this);

        fullScreenButton = findViewById(R.id.embedded_full_button);
        fullScreenButton.setImageResource(R.drawable.new_player_full_selector);
        fullScreenButton.setOnClickListener(this);

        playPauseButton = findViewById(R.id.embedded_play_pause_button);
        playPauseButton.setOnClickListener(this);

        muteButton = findViewById(R.id.embedded_mute_button);
        muteButton.setOnClickListener(this);
    }

    // Does not change the button's visibility.
    public void setExpandBtnVisable(int visibility) {
        if (fullScreenButton == null) {
            return;
        }
    }

    public void setOnSeekBarHolderChangeListener(
            BdThumbSeekBar.OnBdSeekBarChangeListener l) {
        seekBarListener = l;
    }

    /**
     * Player position captured when a drag starts, so onStopTrackingTouch can report the jump from
     * here to the new position.
     */
    public int touchStartPosition;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Consumes every touch so it does not reach views underneath the strip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BdVideoLog.d("BdVideoSeekBarHolder", "onTouchEvent " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down and move stop parents from intercepting, so a scrolling container cannot
                // take over a drag on the bar; up and cancel allow interception again.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    public int getSeekBarMax() {
        return (int) seekBar.getMax();
    }

    /**
     * Clamps into 0..max. With a max of 300, -5 becomes 0, 400 becomes 300, and 120 is returned
     * unchanged.
     */
    public int limitPosition(int pos) {
        if (pos < 0) {
            pos = 0;
        } else if (pos > seekBar.getMax()) {
            pos = (int) seekBar.getMax();
        }
        return pos;
    }

    /**
     * Moves the bar and rewrites the position label; an empty formatted string leaves the old
     * label in place.
     */
    public void setPosition(int position) {
        if (seekBar != null) {
            seekBar.setProgress(position);
        }

        // The longer time format is chosen from the bar's current maximum: 3600 or more gives
        // true, and with no bar it is false.
        boolean isLongerText = seekBar != null && seekBar.getMax() >= 3600;
        if (positionText != null) {
            String posStr = TimeFormatUtils.formatTime(position, isLongerText);
            if (!TextUtils.isEmpty(posStr)) {
                positionText.setPositionText(posStr);
            }
        }
    }

    /**
     * Sets the bar's maximum, which later setPosition calls use both for the text format and for
     * limitPosition. The duration label is always formatted without the longer flag.
     */
    public void setDuration(int duration) {
        if (seekBar != null) {
            seekBar.setMax(duration);
        }

        if (durationText != null) {
            String posStr = TimeFormatUtils.formatTime(duration, false);
            if (!TextUtils.isEmpty(posStr)) {
                durationText.setPositionText(posStr);
            }
        }
    }

    public void setBufferPosition(int bufferPosition) {
        if (seekBar != null) {
            seekBar.setBufferingProgress(bufferPosition);
        }
    }

    /**
     * Position is set before duration, so the format choice in setPosition uses the previous
     * maximum. On a first sync with a 0 max and a 4000 duration, the position text uses the short
     * format until the next call.
     */
    public void syncPosDur(int position, int duration, int bufferPosition) {
            setPosition(position);
            setDuration(duration);
            setBufferPosition(bufferPosition);
    }

    /**
     * Forwards the change, then mirrors the progress into the label, both for user drags and for
     * programmatic updates.
     */
    @Override
    public void onProgressChanged(BdThumbSeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
            setPosition(progress);
    }

    @Override
    public void onStartTrackingTouch(BdThumbSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }
        // Read after the outside listener runs, from the shared progress holder rather than from
        // the bar.
        touchStartPosition = VPlayerManager.getProgressHolder().getPosition();
    }

    @Override
    public void onStopTrackingTouch(BdThumbSeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(seekBar);
            // The player resumes here only when an outside listener is registered.
            VPlayerManager.getVideoPlayer().resume();
        }
        PanelCallback.report(VPlayerManager.getCurrentPlayer().getPlayer().getVideoInfo(), "102", "");
        VPlayerManager.getCurrentPlayer().seekTo(seekBar.getProgress());
        VideoStatsReporter.onSeek(touchStartPosition, VPlayerManager.getProgressHolder().getPosition());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.embedded_full_button) {
            FullScreenCallbacks.onFullScreenClick();
            VPlayerManager.getCurrentPlayer().switchMode(AbsVPlayer.PlayMode.FULL_MODE);
            VideoStatsReporter.onFullButtonClick();
            PlayerStatsUtils.onModeSwitch(false, 1);
        } else if (v.getId() == R.id.embedded_danmu_button) {
            // Reads the stored open state and flips it, so each click toggles the barrage. The
            // icon and setting change only when a barrage is available.
            boolean danmuAvaliable = BarrageSettings.hasBarrage();
            boolean isOpen = BarrageSettings.isBarrageOpen();
            updateDanmuSwitch(danmuAvaliable, !isOpen);
            VPlayerManager.getRootController().getBarrageController().sendOperation(BarrageViewController.BarrageOperation.SWITCH, !isOpen);
            PanelCallback.onBarrageSwitch(!isOpen);
        } else if (v.getId() == R.id.embedded_play_pause_button) {
            togglePlayPause();
        } else if (v.getId() == R.id.embedded_mute_button) {
            toggleMute();
        }
    }

    /**
     * Pauses when the player can pause; otherwise it resumes when it can. If neither is possible,
     * nothing changes, including the icon.
     */
    private void togglePlayPause() {

        if (VPlayerManager.getCurrentPlayer().canPause()) {
            playPauseButton.setImageResource(R.drawable.new_player_play_selector);
            VPlayerManager.getVideoPlayer().pause();
        } else  if (VPlayerManager.getCurrentPlayer().canResume()){
            VPlayerManager.getVideoPlayer().resume();
            playPauseButton.setImageResource(R.drawable.new_player_pause_selector);
        }
    }

    /**
     * The icon is set to the state being entered: mute_close while unmuting, mute_open while
     * muting, which matches updateMuteBtnState.
     */
    private void toggleMute() {

        if (VPlayerManager.getCurrentPlayer().isMute()) {
            muteButton.setImageResource(R.drawable.new_player_mute_close_selector);
            VPlayerManager.getCurrentPlayer().setMute(false);
        } else {
            muteButton.setImageResource(R.drawable.new_player_mute_open_selector);
            VPlayerManager.getCurrentPlayer().setMute(true);
        }
    }

    /**
     * The button's visibility follows hasDanmu. In the new style, the switch state and icon are
     * still applied when there is no barrage.
     */
    public void updateDanmuBtnState(boolean hasDanmu, boolean isShownDanMu) {
        BarrageViewController.setBarrageEnabled(hasDanmu);
        setViewVisible(danmuButton, hasDanmu);
        hasDanmu = VideoUiConfig.isNewStyle() ? true : hasDanmu;
        updateDanmuSwitch(hasDanmu, isShownDanMu);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Does nothing when hasDanmu is false. Otherwise it stores the open flag, tells the barrage
     * controller, and picks the open or close icon.
     */
    private void updateDanmuSwitch(boolean hasDanmu, boolean isShownDanMu) {
        if (hasDanmu) {
            BarrageSettings.setBarrageOpen(isShownDanMu);
            VPlayerManager.getRootController().getBarrageController().sendOperation(BarrageViewController.BarrageOperation.SWITCH, isShownDanMu);
            danmuButton.setIconFont(isShownDanMu ? R.string.comment_half_barrage_open : R.string.comment_half_barrage_close);
        }
    }

    /**
     * Always makes the button visible and picks the pause icon while playing, the play icon
     * otherwise.
     */
    public void updatePlayBtnState() {
        if (playPauseButton != null) {
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(VPlayerManager.getVideoPlayer().isPlaying() ? R.drawable.new_player_pause_selector : R.drawable.new_player_play_selector);
        }
    }

    public void updateMuteBtnState() {
        if (muteButton == null) {
            return;
        }

        VPlayerManager.getRootController();
        // The mute button is hidden whenever BdVideoRootView asks for it, whatever the player's
        // mute state.
        if (BdVideoRootView.isHideSwanAppMuteBtn()) {
            muteButton.setVisibility(GONE);
            return;
        } else {
            muteButton.setVisibility(View.VISIBLE);
            muteButton.setImageResource(VPlayerManager.getVideoPlayer().isMute()? R.drawable.new_player_mute_open_selector : R.drawable.new_player_mute_close_selector);
        }
    }

    /**
     * Checks the current visibility first, so setVisibility runs only when it would change
     * something.
     */
    public void hidePlayBtn() {
        if (playPauseButton != null && playPauseButton.getVisibility() != GONE) {
            playPauseButton.setVisibility(GONE);
        }
    }

    public void hideMuteBtn() {
        if (muteButton != null && muteButton.getVisibility() != GONE) {
            muteButton.setVisibility(GONE);
        }
    }

    public void updateExpandBtnVisibility(boolean isShown) {
        setViewVisible(fullScreenButton, isShown);
    }

    /**
     * The seek bar and both time labels are shown or hidden together.
     */
    public void updateSeekBarVisibility(boolean visible) {
        setViewVisible(seekBar, visible);
        setViewVisible(positionText, visible);
        setViewVisible(durationText, visible);
    }

}
