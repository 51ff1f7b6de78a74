/*
 * Full-screen player overlay that inflates a play/pause button, a seek bar, a more-menu button and
 * a clarity row, and sends taps and seeks to the shared controller and player from VPlayerManager.
 * One Handler runs two timed jobs. The first is a progress tick every 500 ms, started when the
 * view is attached and cancelled when it is detached. The second is an auto-hide message posted
 * 3000 ms after the overlay is shown. The view's own visibility changes go to PanelCallback in
 * full mode and to an optional listener. refreshClarityList rebuilds one button per clarity entry,
 * and each button's click selects that clarity and restyles the row.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.android.ext.widget.PopupWindow;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.videoplayer.VideoUrlRewriter;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.interfaces.HalfPlayView;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.full.BdFullSeekBar;
import com.baidu.searchbox.video.videoplayer.ui.full.BdThumbSeekBar;
import com.baidu.searchbox.video.videoplayer.ui.full.BdVideoBarrageHolder;
import com.baidu.searchbox.video.videoplayer.ui.full.MoreMenuPopup;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.ClarityReporter;
import com.baidu.searchbox.video.videoplayer.utils.ViewUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.ActivityProvider;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.old.R;
import com.baidu.searchbox.widget.touch.TouchAreaExpander;

import java.util.ArrayList;

/**
 * playPauseButton
 * seekbar: BdFullSeekBar
 * ClarityLayout
 * MoreMenuButton
 */

public class FullControlView extends FrameLayout implements View.OnClickListener,
        BdVideoBarrageHolder.OnBarrageListener {

    /**
     * Callback for this view's own visibility changes, registered through
     * setOnControlMuteIconStatusListener.
     */
    public interface IControlStatusChangeListener {
        void onVisibilityChanged(boolean isShown);
    }

    public Context mContext;
    public ImageView playButton;
    public ImageView moreMenuButton;
    public MoreMenuPopup moreMenuView;
    public PlayDrawable playDrawable;
    public LinearLayout clarityLayout;
    /**
     * Buttons built by refreshClarityList in list order. Null until a list with two or more
     * entries is shown, and read by setClaritySelected to restyle the row.
     */
    public ArrayList<Button> clarityButtons;
    public BdFullSeekBar bottomSeekBar;
    /**
     * May be null, which onVisibilityChanged checks before calling it.
     */
    public IControlStatusChangeListener controlStatusListener;

    public FullControlView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initView, so every child field is set before any other method runs.
     */
    public FullControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, so findViewById searches them.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.bd_full_control_view, this);
        playButton = (ImageView) view.findViewById(R.id.full_play_btn);
        // A single PlayDrawable is kept, and updatePlayBtnState switches its icon state instead of
        // creating new drawables.
        playDrawable = new PlayDrawable();
        playButton.setImageDrawable(playDrawable);
        playButton.setOnClickListener(this);

        bottomSeekBar = (BdFullSeekBar) view.findViewById(R.id.full_seekbar);
        // The seek bar reports drags to this view's OnBarrageListener methods; of those, only
        // onStopTrackingTouch does anything.
        bottomSeekBar.setSeekBarHolderListener(this);

        moreMenuButton = (ImageView) view.findViewById(R.id.player_more_menu);
        int touchDelegateSize = mContext.getResources()
                .getDimensionPixelSize(R.dimen.moremenu_btn_expand_touch_size);
        // Enlarges the clickable region around the small more-menu icon by the dimension resource,
        // with this view as the parent that receives the touches.
        TouchAreaExpander.expandTouchArea(this, moreMenuButton, touchDelegateSize);
        moreMenuButton.setOnClickListener(this);
        // The popup is created once and reused for every show.
        moreMenuView = new MoreMenuPopup(mContext);

        // The row stays empty until refreshClarityList fills it.
        clarityLayout = (LinearLayout) view.findViewById(R.id.full_clarity);
    }

    /**
     * 为控制条的显示状态添加监听
     */
    public void setOnControlMuteIconStatusListener(IControlStatusChangeListener listener) {
        // Replaces any earlier listener; passing null stops the notifications.
        controlStatusListener = listener;
    }

    public void setPlayBtnVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setClarityListVisible(boolean visible) {
        if (clarityLayout != null) {
            clarityLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public BdFullSeekBar getBottomSeekBar() {
        return bottomSeekBar;
    }

    /**
     * Any state other than VISIBLE, including GONE, counts as hidden, so calling this on a GONE
     * overlay shows it.
     */
    public void toggleVisible() {
        if (getVisibility() == VISIBLE) {
            toggleVisibility(INVISIBLE);
        } else {
            toggleVisibility(VISIBLE);
        }
    }

    /**
     * Showing an overlay that is already visible still re-posts the hide timer, so each call with
     * VISIBLE pushes auto-hide 3000 ms further out. Any value other than VISIBLE takes the hide
     * branch, and that branch only acts when the view is currently VISIBLE.
     */
    public void toggleVisibility(int visibility) {
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                visibilityChangeDelay(VISIBLE);
                // The system UI call runs only while the activity is alive and the controller
                // reports full screen.
                if (ViewUtils.isActivityAlive(ActivityProvider.getInstance().getActivity()) &&
                        VPlayerManager.getController().isFullScreen()) {
                    ViewUtils.setSystemUiVisibility(
                            ViewUtils.getDecorView(ActivityProvider.getInstance().getActivity()),
                            true);
                }
            } else {
                visibilityChangeDelay(VISIBLE);
            }
        } else {
            if (getVisibility() == VISIBLE) {
                // Hiding uses INVISIBLE, so the view keeps its layout space. A pending hide
                // message is not removed here; when it later fires, toggleVisibility(INVISIBLE)
                // finds the view already hidden and does nothing.
                setVisibility(INVISIBLE);
                if (ViewUtils.isActivityAlive(ActivityProvider.getInstance().getActivity()) &&
                        VPlayerManager.getController().isFullScreen()) {
                    ViewUtils.setSystemUiVisibility(
                            ViewUtils.getDecorView(ActivityProvider.getInstance().getActivity()),
                            true);
                }
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Removing first leaves at most one hide message pending. VISIBLE posts a new one due in 3000
     * ms, and any other value only cancels.
     */
    private void visibilityChangeDelay(int visibility) {
        mHandler.removeMessages(HANDLE_VISIBILITY);
        if (visibility == VISIBLE) {
            Message message = mHandler.obtainMessage(HANDLE_VISIBILITY);
            mHandler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Checked in order: while playing, the button shows the pause icon; once ended, the button is
     * hidden; in every other state it shows the play icon.
     */
    public void updatePlayBtnState() {
        if (VPlayerManager.getPlayer().isPlaying()) {
            playDrawable.setIconState(PlayDrawable.IconState.PAUSE_STATE);
            playButton.setImageDrawable(playDrawable);
            playButton.setVisibility(VISIBLE);
        } else if (VPlayerManager.getPlayer().isEnd()) {
            playButton.setVisibility(INVISIBLE);
        } else {
            playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
            playButton.setImageDrawable(playDrawable);
            playButton.setVisibility(VISIBLE);
        }
    }

    private final static int HANDLE_PROGRESS = 12;
    private final static int HANDLE_VISIBILITY = 2;
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * view.
     */
    public Handler mHandler = new ProgressHandler();

    private class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int videoPosition = 0;

            // Each HANDLE_PROGRESS tick reads position, buffer and duration from the controller,
            // reports them, refreshes the seek bar and then re-posts itself. That gives two ticks
            // per second until stopProgressUpdates removes the message.
            switch (msg.what) {
                case HANDLE_PROGRESS:
                    videoPosition = VPlayerManager.getController().getCurrentPosition();
                    int videoDuration = VPlayerManager.getController().getDuration();

                    PanelCallback.reportProgress(videoPosition,
                            VPlayerManager.getController().getBufferProgress(), videoDuration);
                    refreshPositionAndDuration();
                    sendMessageDelayed(obtainMessage(HANDLE_PROGRESS), 500);
                    break;
                case HANDLE_VISIBILITY:
                    // The hide timer acts only in full screen, where it also closes the clarity
                    // row. In any other mode the message is consumed and the overlay stays
                    // visible.
                    if (VPlayerManager.getController().isFullScreen()) {
                        toggleVisibility(INVISIBLE);
                        setClarityListVisible(false);
                    }
                    break;
            }
        }

        private void refreshPositionAndDuration() {
            bottomSeekBar.refreshPositionAndDuration();
        }
    }

    public void dismissMoreMenuView() {
        if(moreMenuView.isShowing()) {
            moreMenuView.dismiss();
        }
    }

    public boolean isMoreMenuShowing() {
        return moreMenuView.isShowing();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying the self-reposting tick to attach and detach stops it from polling the controller
        // after the view leaves its window.
        startProgressUpdates();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also cancels a pending hide message and closes an open popup.
        stopProgressUpdates();
        dismissMoreMenuView();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Both branches react only to this view, because the callback also fires when an
        // ancestor's visibility changes. PanelCallback is told only in FULL_MODE, while the
        // listener is told in every mode.
        if (VPlayerManager.getController().getPlayMode().equals(AbsVPlayer.PlayMode.FULL_MODE)
                && changedView == FullControlView.this) {
            PanelCallback.onPanelVisibilityChanged(visibility == View.VISIBLE);
        }
        if (changedView == FullControlView.this) {
            if (controlStatusListener != null) {
                controlStatusListener.onVisibilityChanged(visibility == View.VISIBLE);
            }
        }
    }

    private void startProgressUpdates() {
        // mHandler is a public, non-final field, so it is checked for null before use.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(HANDLE_PROGRESS));
        }
    }

    private void stopProgressUpdates() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_PROGRESS);
            mHandler.removeMessages(HANDLE_VISIBILITY);
        }
    }

    @Override
    public void onClick(View view) {
        // The branch follows the controller's playing state. The report passes 1 when pausing and
        // 0 when resuming.
        if (view.equals(playButton)) {
            playDrawable.setTapped(true);
            if (VPlayerManager.getController().isPlaying()) {
                VPlayerManager.getVideoPlayer().pauseInside();
                VideoStatsReporter.reportPlaying(false);
                PanelCallback.reportPlayAction(1);
            } else {
                VPlayerManager.getVideoPlayer().resume();
                VideoStatsReporter.reportPlaying(true);
                PanelCallback.reportPlayAction(0);
            }
        } else if (view.equals(moreMenuButton)) {
            moreMenuView.show(FullControlView.this);

            // While the popup is open, the full view's control panel is hidden, and the controller
            // is told the menu was shown.
            HalfPlayView fullViewImpl = VPlayerManager.getPlayerContainer().getFullViewImpl();
            if (fullViewImpl != null && fullViewImpl.getControlPannelView() != null) {
                fullViewImpl.getControlPannelView().setVisibility(View.INVISIBLE);
            }
            VPlayerManager.getController().onMoreMenuShown();
            // Each tap replaces the dismiss listener, so only one listener exists at a time; it
            // tells the controller the menu closed.
            moreMenuView.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    VPlayerManager.getController().onMoreMenuDismissed();
                }
            });
        }
    }

    /**
     * Progress changes during a drag, forward steps and barrage switches are ignored by this view.
     */
    @Override
    public void onProgressChanged(BdThumbSeekBar thumbSeekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(BdThumbSeekBar thumbSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(BdThumbSeekBar thumbSeekBar) {
        // When the drag is released, playback seeks to the thumb's progress, is flagged as seeking
        // and resumes. The overlay is then shown again, which restarts the 3000 ms hide timer.
        PlayerController controller = VPlayerManager.getController();
        controller.seekTo(thumbSeekBar.getProgress());
        controller.setSeeking(true);
        VPlayerManager.getVideoPlayer().resume();
        toggleVisibility(VISIBLE);
    }

    @Override
    public void onProgressForward() {
    }

    @Override
    public void switchBarrage(boolean enabled) {
    }

    public void setSeekBarPosition(int position) {
        bottomSeekBar.setPosition(position);
    }

    /**
     * 刷新清晰度列表
     */
    public void refreshClarityList() {
        // The old buttons and views are cleared first, so repeated calls do not stack duplicate
        // rows.
        if (clarityButtons != null) {
            clarityButtons.clear();
        }
        if (clarityLayout != null) {
            clarityLayout.removeAllViews();
        }
        final BdVideoSeries videoSeries = VPlayer.getCurrentPlayer().getVideoSeries();
        ClarityUrlList clarityUrl = (videoSeries == null) ? null : videoSeries.getClarityList();

        // With no series, no list or fewer than two entries, clarity is disabled on the seek bar
        // and the standard-definition label is shown, leaving the row empty. For example, a
        // one-entry list returns here.
        if (videoSeries == null || clarityUrl == null || clarityUrl.size() < 2) {// 只有一个清晰度，不显示清晰度
            bottomSeekBar.setClarityEnable(false);
            bottomSeekBar.updateClarityText(getResources().getString(R.string.clarity_sd));
            return;
        }
        // With three entries, three buttons are built, and the one whose rank equals the list's
        // default clarity gets the selected colour.
        bottomSeekBar.updateClarityText(clarityUrl.getDefaultTitle());
        bottomSeekBar.setClarityEnable(true);
        clarityButtons = new ArrayList<Button>(clarityUrl.size());
        for (final ClarityUrlList.ClarityItem clarityItem : clarityUrl) {
            Button clarityTV = new Button(mContext);
            clarityTV.setPadding(0, 0, 0, 0);
            clarityTV.setBackgroundResource(android.R.color.transparent);
            clarityTV.setGravity(Gravity.CENTER);
            // The text size is 12 dp converted to pixels and passed as pixels, so it does not
            // scale with the font setting.
            clarityTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, InvokerUtils.dpToPx(12.0f));
            int color;
            if (clarityItem.getRank() == clarityUrl.getDefaultClarity()) {
                color = getResources().getColor(R.color.video_player_clarity_bt_selected);
            } else {
                color = getResources().getColor(R.color.video_player_clarity_bt_unselected);
            }
            clarityTV.setTextColor(color);
            clarityTV.setText(clarityItem.getTitle());
            clarityTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClarityReporter.reportClarity(clarityItem.getClarityKey());
                    String targetUrl = clarityItem.getUrl();

                    // Only on a network that is available but not Wi-Fi is the URL passed through
                    // VideoUrlRewriter. If the result differs, the player is told the source is
                    // switching. On this branch the item's URL is overwritten, so the rewritten
                    // URL remains on the item for later taps.
                    if (! BdNetUtils.isWifi() && BdNetUtils.isNetAvailable()) {

                        String rewriteTargetUrl = VideoUrlRewriter.getInstance()
                                .resolveUrl(targetUrl);

                        if (! TextUtils.equals(rewriteTargetUrl, targetUrl)) {
                            VPlayer player = VPlayerManager.getVideoPlayer();
                            if (player != null) {
                                player.onSwitchSource(true);
                            }
                            targetUrl = rewriteTargetUrl;
                        }
                        clarityItem.setUrl(targetUrl);
                    }

                    // Once the controller has switched clarity, this button is marked selected and
                    // the seek bar label shows its title.
                    VPlayerManager.getController().getClarityController()
                            .selectClarity(clarityItem);
                    setClaritySelected((Button) view);
                    bottomSeekBar.updateClarityText(clarityItem.getTitle());
                }
            });
            // Each button is as wide as its text and 33 dp tall.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, InvokerUtils.dpToPx(33.0f));
            clarityLayout.addView(clarityTV, layoutParams);
            clarityButtons.add(clarityTV);
        }

    }

    /**
     * The chosen button takes the selected colour and stops being clickable, so tapping the
     * current clarity again does nothing. Every other button returns to the unselected colour and
     * becomes clickable.
     */
    private void setClaritySelected(Button bt) {
        if (clarityButtons != null && clarityButtons.size() >= 1 && bt != null) {
            for (Button clarityTV : clarityButtons) {
                if (clarityTV.equals(bt)) {
                    clarityTV.setTextColor(getResources().getColor(
                            R.color.video_player_clarity_bt_selected));
                    clarityTV.setClickable(false);
                } else {
                    clarityTV.setTextColor(getResources().getColor(
                            R.color.video_player_clarity_bt_unselected));
                    clarityTV.setClickable(true);
                }
            }
        }
    }

    /**
     * Unlike setClarityListVisible there is no null check, so this relies on initView having found
     * the row. GONE also frees the row's layout space.
     */
    public void toggleClarityList() {
        if (clarityLayout.getVisibility() == VISIBLE) {
            clarityLayout.setVisibility(GONE);
        } else {
            clarityLayout.setVisibility(VISIBLE);
        }
    }

}
