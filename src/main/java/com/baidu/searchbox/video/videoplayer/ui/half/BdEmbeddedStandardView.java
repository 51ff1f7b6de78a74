/*
 * Builds the overlay for the embedded video player's end and wake states: a horizontal row holding
 * a play/replay button and a share button. onCreateView stores the context and then calls
 * initButtons, which creates both buttons and their click handlers, so mContext must be set before
 * the buttons are built. A play click first reports a stat and notifies the panel according to the
 * current play state, then pauses or resumes playback through VPlayerManager. The state callbacks
 * hide both buttons while playing or awake, and at the end of playback show replay plus,
 * optionally, share.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.ImageTextView;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.old.R;

/**
 * @see BaseVideoPlayEndUI
 */
public class BdEmbeddedStandardView extends BaseVideoPlayEndUI {

    /**
     * Computed once at class load as 42dp in pixels; used both as the play icon's width and height
     * and as the share button's left margin.
     */
    public static int buttonSize = InvokerUtils.dp2px(42f);
    public ImageTextView playButton;
    public ImageTextView shareButton;
    public PlayDrawable playDrawable;
    public Context mContext;

    /**
     * Static accessor through which the anonymous click listener reaches the view's play drawable.
     */
    public static PlayDrawable getPlayDrawable(BdEmbeddedStandardView view) {
        return view.playDrawable;
    }

    public BdEmbeddedStandardView(Context context) {
        super(context);
    }

    public BdEmbeddedStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdEmbeddedStandardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BdEmbeddedStandardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public View onCreateView(Context context) {
        // Must be stored before initButtons, which builds every button from mContext.
        mContext = context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        initButtons(linearLayout);
        return linearLayout;
    }

    private void initButtons(LinearLayout linearLayout) {
        playButton = new ImageTextView(mContext);
        playButton.setIconAndTitle(R.drawable.new_player_play_button_selector, 0);
        playDrawable = new PlayDrawable();
        ImageTextView iconView = playButton.setIcon(playDrawable).setTitle(null)
                .setTextColor(R.drawable.video_player_quick_share_item);
        // The icon is sized in pixels, so it tracks screen density through buttonSize.
        iconView.setIconSize(buttonSize, buttonSize);
        playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stats and panel notice depend on play state: action 1 while playing,
                        // 2 when playback has ended (reported as a replay click), and 0 otherwise.
                        if (VPlayerManager.getPlayState().isPlaying()) {
                            VideoStatsReporter.reportPlayClick(false);
                            PanelCallback.notifyPlayAction(1);
                        } else if (VPlayerManager.getPlayState().isEnd()) {
                            VideoStatsReporter.reportClick("replay_clk", "0", "mini");
                            PanelCallback.notifyPlayAction(2);
                        } else {
                            VideoStatsReporter.reportPlayClick(true);
                            PanelCallback.notifyPlayAction(0);
                        }
                        // This second check drives playback itself and uses the player's own
                        // isPlaying rather than the play state tested above: a playing player is
                        // paused, anything else is resumed, including the ended case.
                        if (VPlayerManager.getCurrentPlayer().isPlaying()) {
                            getPlayDrawable(BdEmbeddedStandardView.this).animateSwitch(true);
                            VPlayerManager.getPlayController().pause();
                        } else {
                            // When playback has ended the drawable switch animation is skipped and
                            // only resume is called.
                            if (!VPlayerManager.getPlayState().isEnd()) {
                                getPlayDrawable(BdEmbeddedStandardView.this).animateSwitch(true);
                            }
                            VPlayerManager.getPlayController().resume();
                        }
                    }
                });
        LinearLayout.LayoutParams playLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        playLayoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(playButton, playLayoutParams);

        shareButton = new ImageTextView(mContext);
        shareButton.setIconAndTitle(R.drawable.new_player_share_button_selector, R.string.player_common_share);
        shareButton.setTextColor(R.drawable.video_player_quick_share_item);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoStatsReporter.reportEvent("all", "share_clk", "", "mini", "light_feedvideo_player");
                VPlayerManager.getContinuePlayHandler().switchContinuePlay(false);
            }
        });
        LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of one buttonSize puts a gap between play and share; onPlayEndState sets
        // the same margin again before showing share.
        shareLayoutParams.setMargins(buttonSize, 0, 0, 0);
        shareLayoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(shareButton, shareLayoutParams);
    }

    @Override
    public void onPlayingState() {
        // The playing, standard-wake and light-wake states all do the same thing: hide both
        // buttons and empty the share label.
        playButton.setVisibility(View.GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void onStandardWakeState() {
        playButton.setVisibility(View.GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void onLightWakeState() {
        playButton.setVisibility(View.GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlayEndState() {
        // At the end of playback the play button becomes a replay button with its own title and
        // icon, no icon background, and is made visible.
        playButton.setTitle(R.string.player_common_replay).setIcon(R.drawable.new_player_replay_button_selector).setIconBackground(0).setVisibility(View.VISIBLE);
        // Share is shown only when the inherited isShowSharePanel check passes; otherwise it is
        // hidden with an empty title.
        if (isShowSharePanel()) {
            // The cast holds because initButtons added shareButton to a LinearLayout; the existing
            // params are changed in place.
            LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
            shareLayoutParams.setMargins(buttonSize, 0, 0, 0);
            shareButton.setTitle(R.string.player_common_share);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.clearTitle();
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayBtnVisible(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        playButton.setVisibility(visible);
    }
}
