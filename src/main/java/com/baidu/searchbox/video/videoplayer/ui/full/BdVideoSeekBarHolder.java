/*
 * Builds the bottom control bar of a full-screen video player as a FrameLayout, inflating one
 * layout that holds a seek bar, position and duration texts, play/pause, mute, half-screen and
 * clarity buttons, and a danmaku input view. Playback state flows in through
 * refreshPositionAndDuration, which reads position and buffering from the VPlayerManager singleton
 * and pushes them into the seek bar and texts. User drags flow out the other way: the bar reports
 * to this holder, which updates its text and forwards each event to the registered
 * IVideoSeekBarListener. Button taps act directly on VPlayerManager and the root view's full view.
 * The constructor must run first because it inflates every child view, and
 * setSeekBarHolderListener must be called before any seek event or refresh reaches the holder.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.android.util.math.MathUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.danmakulib.widget.AbsDanmakuSendPanel;
import com.baidu.searchbox.danmakulib.widget.DanmakuPlaceholderEditView;
import com.baidu.searchbox.player.interfaces.IVideoSeekBarListener;
import com.baidu.searchbox.video.videoplayer.callback.InvokeCallbacks;
import com.baidu.searchbox.video.videoplayer.callback.PlayerCallbacks;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.control.VideoController;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.VideoLayoutUtils;
import com.baidu.searchbox.video.videoplayer.utils.VideoModeUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerContext;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.BdTextProgressView;
import com.baidu.searchbox.videoplayer.old.R;

import java.util.List;

public class BdVideoSeekBarHolder extends FrameLayout implements
        View.OnClickListener, BdThumbSeekBar.OnBdSeekBarChangeListener {
    /**
     * Sizes passed through InvokerUtils.M: the larger one is picked for the horizontal layout and
     * the smaller one for both vertical layouts.
     */
    private static final int horizontalTextSize = InvokerUtils.M(18f);
    private static final int verticalTextSize = InvokerUtils.M(15f);

    /**
     * Converted from 4.5dp to pixels once, at class load, using the application context rather
     * than any view's context.
     */
    private static final int buttonMargin = DeviceUtils.Screen.dp2px(AppRuntime.getAppContext(), 4.5f);

    private Context mContext;
    private String label;
    private int mTextSize;
    private ImageView playPauseButton;
    private ImageView halfButton;
    private ImageView muteButton;
    private Button clarityButton;
    private BdThumbSeekBar seekBar;
    private BdTextProgressView positionText;
    private BdTextProgressView durationText;
    private IVideoSeekBarListener seekBarListener;
    private SeekBarHolderDirect seekBarDirect;
    private DanmakuPlaceholderEditView danmakuEditView;

    public enum SeekBarHolderDirect {
        VerticalLeft, VerticalRight, Horizontal
    }

    /**
     * Sets defaults for the public constructor to build on: an empty label, the horizontal text
     * size and the horizontal direction.
     */
    private BdVideoSeekBarHolder(Context context) {
        super(context);
        this.label = "";
        this.mTextSize = horizontalTextSize;
        this.seekBarDirect = SeekBarHolderDirect.Horizontal;
    }

    /**
     * If direct is null, none of the branches below match, so mTextSize keeps the horizontal
     * default set by the private constructor.
     */
    public BdVideoSeekBarHolder(Context context, VideoController controller, SeekBarHolderDirect direct) {
        this(context);
        this.mContext = context;
        this.seekBarDirect = direct;
        this.controller = controller;

        try {
            if (direct != SeekBarHolderDirect.Horizontal && direct != SeekBarHolderDirect.VerticalRight) {
                SeekBarHolderDirect fallbackDirect = SeekBarHolderDirect.VerticalLeft;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.seekBarDirect == SeekBarHolderDirect.Horizontal) {
            this.mTextSize = horizontalTextSize;
        } else if (this.seekBarDirect == SeekBarHolderDirect.VerticalRight) {
            this.mTextSize = verticalTextSize;
        } else if (this.seekBarDirect == SeekBarHolderDirect.VerticalLeft) {
            this.mTextSize = verticalTextSize;
        }
        // Must run after the fields above are set, because inflation uses mContext.
        initViewWithJsonObject(direct);
    }
    public void reset(AbsVPlayer.VPType type) {

    }

    public void upadteUI(AbsVPlayer.VPType type) {
        BdVideoLog.d(BdVideoSeekBarHolder.class.getSimpleName(), "updateUI type: " + type);
    }

    public void setSeekBarHolderListener(IVideoSeekBarListener listener) {
        this.seekBarListener = listener;
    }

    public SeekBarHolderDirect getSeekBarDirect() {
        return this.seekBarDirect;
    }

    /**
     * Returns -1 while the seek bar does not exist yet. The bar's float max is truncated by the
     * int cast, so a max of 125.9 yields 125.
     */
    public int getSeekBarMax() {
        return this.seekBar != null ? (int) this.seekBar.getMax() : -1;
    }

    /**
     * Inflates the layout into this holder and wires it up. Margins are adjusted only when
     * VideoLayoutUtils.useDefaultMargins() is false. The danmaku input is shown only when
     * BarrageViewController.hasBarrage() is true.
     */
    private void initViewWithJsonObject(SeekBarHolderDirect direct) {
        LayoutInflater.from(this.mContext).inflate(R.layout.bd_main_seekbar_holder_layout, this);
        this.halfButton = (ImageView) findViewById(R.id.main_half_button);
        this.halfButton.setImageDrawable(getResources().getDrawable(
                R.drawable.new_player_half_selector));
        this.halfButton.setOnClickListener(this);
        this.clarityButton = (Button) findViewById(R.id.main_video_clarity);
        if (!VideoLayoutUtils.useDefaultMargins()) {
            setButtonMargins(this.clarityButton);
        }
        this.clarityButton.setTextColor(getResources().getColorStateList(
                R.color.clarity_button_selector));
        this.clarityButton.setOnClickListener(this);
        this.positionText = (BdTextProgressView) findViewById(R.id.main_progress_text);
        if (!VideoLayoutUtils.useDefaultMargins()) {
            RelativeLayout.LayoutParams positionLP = (RelativeLayout.LayoutParams) this.positionText
                    .getLayoutParams();
            positionLP.leftMargin = BdVideoRootView.VIDEO_SEEKBAR_MARGIN_LEFT;
            ((RelativeLayout) this.positionText.getParent()).updateViewLayout(this.positionText,
                    positionLP);
        }
        this.durationText = (BdTextProgressView) findViewById(R.id.main_duration_text);
        this.seekBar = (BdThumbSeekBar) findViewById(R.id.main_view_seekbar);
        this.seekBar.setOnSeekBarChangeListener(this);

        this.danmakuEditView = (DanmakuPlaceholderEditView) findViewById(R.id.danmaku_edit_view);
        // The supplier looks up the activity each time it is asked, so it follows whichever
        // activity VPlayerContext holds at that moment.
        this.danmakuEditView.setActivitySupplier(new AbsDanmakuSendPanel.ActivitySupplier() {
            @Override
            public Activity getActivity() {
                return VPlayerContext.getInstance().getActivity();
            }
        });
        if (!BarrageViewController.hasBarrage()) {
            this.danmakuEditView.setVisibility(GONE);
        } else {
            this.danmakuEditView.setVisibility(VISIBLE);
        }

        this.playPauseButton = findViewById(R.id.main_play_pause_button);
        this.playPauseButton.setOnClickListener(this);
        this.muteButton = findViewById(R.id.main_mute_button);
        if (!VideoLayoutUtils.useDefaultMargins()) {
            setButtonMargins(this.muteButton);
        }
        this.muteButton.setOnClickListener(this);
    }
    /**
     * Assigned only by the public constructor and read in refreshPositionAndDuration to decide
     * whether progress is pushed into the bar.
     */
    private VideoController controller;


    /**
     * The cast assumes the button's parent is a RelativeLayout. updateViewLayout is called so that
     * the changed margins are applied to the view already in the layout.
     */
    private void setButtonMargins(View button) {
        if (button == null) {
            return;
        }
        RelativeLayout.LayoutParams buttonLP = (RelativeLayout.LayoutParams) button
                .getLayoutParams();
        buttonLP.leftMargin = buttonMargin;
        buttonLP.rightMargin = buttonMargin;
        ((RelativeLayout) button.getParent()).updateViewLayout(button, buttonLP);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Consumes every touch that reaches this view itself, so taps on empty areas of the bar never
     * fall through to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The duration text never uses the hour form, because false is always passed. When formatTime
     * returns an empty string, the previous text is left in place.
     */
    public void setDuration(int duration) {
        if (this.seekBar != null) {
            this.seekBar.setMax(duration);
        }
        if (this.durationText != null) {
            String durationStr = MathUtils.formatTime(duration, false);
            if (!TextUtils.isEmpty(durationStr)) {
                this.durationText.setPositionText(durationStr);
            }
        }

    }

    /**
     * Clamps to the range 0 to the bar's max. With a max of 300, an input of -5 gives 0 and an
     * input of 450 gives 300. It reads seekBar without a null check, so it relies on the bar
     * created during construction.
     */
    public int limitPosition(int position) {
        if (position < 0) {
            position = 0;
        } else if (position > this.seekBar.getMax()) {
            position = (int) this.seekBar.getMax();
        }
        return position;
    }

    /**
     * The hour format is chosen from the bar's current max. A max of 4000 sets hasHours to true,
     * while a max of 600 leaves it false, whatever the position is.
     */
    public void setPosition(int position) {
        if (this.seekBar != null) {
            this.seekBar.setProgress(position);
        }
        boolean hasHours = false;
        if (this.seekBar != null && this.seekBar.getMax() >= 3600.0F) {
            hasHours = true;
        }
        if (this.positionText != null) {
            String progressStr = MathUtils.formatTime(position, hasHours);
            if (!TextUtils.isEmpty(progressStr)) {
                this.positionText.setPositionText(progressStr);
            }
        }

    }

    /**
     * Unlike setClarityVisible, this has no null check and relies on the button found during
     * inflation.
     */
    public void setClarityEnable(boolean enable) {
        this.clarityButton.setEnabled(enable);
    }

    public void setClarityVisible(boolean isShow) {
        if (this.clarityButton != null) {
            this.clarityButton.setVisibility(isShow ? VISIBLE : GONE);
        }

    }

    public void updateClarityText(String text) {
        this.clarityButton.setText(text);
    }

    public void setBufferingPosition(int position) {
        if (this.seekBar != null) {
            this.seekBar.setBufferingProgress(position);
        }
    }

    @Override
    public void onProgressChanged(BdThumbSeekBar seekBar, int progress, boolean fromUser) {
        setPosition(progress);
        this.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(BdThumbSeekBar seekBar) {
        this.seekBarListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(BdThumbSeekBar seekBar) {
        // Sends event "102" with an empty payload to the current player's invoke listener before
        // forwarding the stop to seekBarListener.
        InvokeCallbacks.sendEvent(VPlayerManager.getInstance().getCurrentPlayer().getInvokeListener(), "102", "");
        this.seekBarListener.onStopTrackingTouch(seekBar);
    }

    /**
     * The argument named position is used as the duration. Progress is pushed only when the
     * controller allows refresh. The duration is set on every call. Because setPosition runs
     * first, its hour format is chosen from the max left by the previous call.
     */
    public void refreshPositionAndDuration(int position) {


        if (controller.isProgressRefreshEnabled()) {
            // Fires onProgressForward only when the player is exactly one unit ahead of the bar.
            // With the bar at 41, a player position of 42 fires it, but 43 or 41 does not.
            if (VPlayerManager.getInstance().getPosition() - this.seekBar.getProgress() == 1) {
                this.seekBarListener.onProgressForward();
            }

            setPosition(VPlayerManager.getInstance().getPosition());
            setBufferingPosition(VPlayerManager.getInstance().getBufferingPosition());
        }
        setDuration(position);
    }


    public void addTucaoEdit(View mView) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.main_half_button) {
            VPlayerManager.getInstance().switchMode(AbsVPlayer.PlayMode.HALF_MODE);
            PlayerCallbacks.onSwitchToHalf();
            VideoModeUtils.onModeSwitched(true, 1);
        } else if (i == R.id.main_video_clarity) {
            // The full view is made visible before the clarity list is toggled, so the list
            // appears inside a shown view.
            VPlayerManager.getRootView().getFullViewImpl().toggleVisibility(VISIBLE);
            VPlayerManager.getRootView().getFullViewImpl().toggleClarityList();
        } else if (i == R.id.main_play_pause_button) {
            togglePlayPause();
        } else if (i == R.id.main_mute_button) {
            toggleMute();
        }
    }

    /**
     * Playing switches to paused and paused switches to playing. In any other player state nothing
     * changes, including the icon. The icon shows the action the next tap will take.
     */
    private void togglePlayPause() {
        if (VPlayerManager.getInstance().isPlayerPlaying()) {
            this.playPauseButton.setImageResource(R.drawable.new_player_play_selector);
            VPlayerManager.getCurrentPlayer().pause();
            PlayerCallbacks.onPlayStateChanged(false);
            InvokeCallbacks.notifyPlayPause(1);
        } else if (VPlayerManager.getInstance().isPlayerPaused()) {
            this.playPauseButton.setImageResource(R.drawable.new_player_pause_selector);
            VPlayerManager.getCurrentPlayer().resume();
            PlayerCallbacks.onPlayStateChanged(true);
            InvokeCallbacks.notifyPlayPause(0);
        }
    }

    /**
     * The icon mapping is the same as in updateMuteBtnState: the open selector is shown while
     * muted and the close selector while unmuted.
     */
    private void toggleMute() {
        if (VPlayerManager.getInstance().isMute()) {
            this.muteButton.setImageResource(R.drawable.new_player_mute_close_selector);
            VPlayerManager.getInstance().setMute(false);
        } else {
            this.muteButton.setImageResource(R.drawable.new_player_mute_open_selector);
            VPlayerManager.getInstance().setMute(true);
        }
    }

    /**
     * Makes the button visible and sets its icon from the current player's own isPlaying state.
     */
    public void updatePlayBtnState() {
        if (this.playPauseButton != null) {
            this.playPauseButton.setVisibility(VISIBLE);
            this.playPauseButton.setImageResource(VPlayerManager.getCurrentPlayer().isPlaying() ? R.drawable.new_player_pause_selector
                    : R.drawable.new_player_play_selector);
        }
    }

    /**
     * When BdVideoRootView.isHideSwanAppMuteBtn() is true, the button is hidden and no icon is
     * set. Otherwise it is shown with an icon that matches the player's mute state.
     */
    public void updateMuteBtnState() {
        if (this.muteButton == null) {
            return;
        }

        VPlayerManager.getRootView();
        if (BdVideoRootView.isHideSwanAppMuteBtn()) {
            this.muteButton.setVisibility(GONE);
            return;
        }
        this.muteButton.setVisibility(VISIBLE);
        this.muteButton.setImageResource(VPlayerManager.getCurrentPlayer().isMute() ? R.drawable.new_player_mute_open_selector
                : R.drawable.new_player_mute_close_selector);
    }

    /**
     * Changes the visibility only when the button is not already GONE, which skips a redundant
     * update.
     */
    public void hidePlayBtn() {
        if (this.playPauseButton != null && this.playPauseButton.getVisibility() != GONE) {
            this.playPauseButton.setVisibility(GONE);
        }
    }

    public void hideMuteBtn() {
        if (this.muteButton != null && this.muteButton.getVisibility() != GONE) {
            this.muteButton.setVisibility(GONE);
        }
    }

    /**
     * When dismiss is true, any open popup of the input is closed after the visibility is applied.
     */
    public void setDanmakuEditVisibility(int visibility, boolean dismiss) {
        if (this.danmakuEditView == null) {
            return;
        }
        this.danmakuEditView.setVisibility(visibility);
        if (dismiss) {
            this.danmakuEditView.dismissPopup();
        }
    }

    /**
     * This shorter form always dismisses the popup.
     */
    public void setDanmakuEditVisibility(int visibility) {
        setDanmakuEditVisibility(visibility, true);
    }

    public void clearDraft() {
        if (this.danmakuEditView == null) {
            return;
        }
        this.danmakuEditView.clearDraft();
    }

    public void dismissPopup() {
        if (this.danmakuEditView == null) {
            return;
        }
        this.danmakuEditView.dismissPopup();
    }

    public void setHotDanmakuList(List<String> danmakuList) {
        if (this.danmakuEditView == null) {
            return;
        }
        this.danmakuEditView.setHotDanmakuList(danmakuList);
    }

    public void setDanmakuEditHint(String hint) {
        if (this.danmakuEditView == null) {
            return;
        }
        this.danmakuEditView.setDanmakuEditHint(hint);
    }

    public DanmakuPlaceholderEditView getDanmakuPlaceholderEditView() {
        return this.danmakuEditView;
    }


    public void updateHalfButtonVisible(boolean visible){
        setViewVisibility(this.halfButton,visible );
    }

    public void updateClarityButtonVisible(boolean visible){
        setViewVisibility(this.clarityButton,visible );
    }

    /**
     * The bar and both time texts are always shown or hidden together.
     */
    public void updateSeekBarVisibility(boolean visible) {
        setViewVisibility(this.seekBar, visible);
        setViewVisibility(this.positionText, visible);
        setViewVisibility(this.durationText, visible);
    }

    /**
     * Null views are ignored. A false value maps to GONE rather than INVISIBLE, so the hidden view
     * gives up its layout space.
     */
    private void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
