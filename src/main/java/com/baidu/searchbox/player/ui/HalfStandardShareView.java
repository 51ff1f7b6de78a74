/*
 * Builds a horizontal row in code holding a replay button and a share button, and shows or hides
 * them for each player state. onCreateView creates the row and buildButtons adds both
 * ImageTextViews, each with a click handler that forwards to the nested listener interface. The
 * playing and both wake states hide both buttons. The play-end state shows the replay button with
 * title and icon, and shows the share button only when the base class's share-panel flag is set.
 */
package com.baidu.searchbox.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.widget.ImageTextView;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.R;

/**
 * 视频播放结束页的重播与分享按钮视图
 */
public class HalfStandardShareView extends BaseVideoPlayEndUI {

    /**
     * Converted from dp once at class load. It serves both as the icon's width and height and as
     * the left margin that separates the share button from the replay button.
     */
    public static int iconSize;
    /**
     * May be null, and both click handlers check it before forwarding.
     */
    public OnPanelItemClickListener listener;

    /**
     * Set in onCreateView before buildButtons runs, because buildButtons creates its views from
     * this field rather than from a parameter.
     */
    public Context mContext;
    public ImageTextView replayButton;
    public ImageTextView shareButton;
    public PlayDrawable playDrawable;

    static {
        iconSize = InvokerUtils.dp2px(42.0F);
    }

    public HalfStandardShareView(Context context) {
        super(context);
    }

    public HalfStandardShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfStandardShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfStandardShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onCreateView(Context context) {
        mContext = context;
        LinearLayout buttonArea = new LinearLayout(context);
        buttonArea.setOrientation(LinearLayout.HORIZONTAL);
        buildButtons(buttonArea);
        return buttonArea;
    }

    private void buildButtons(LinearLayout buttonArea) {
        replayButton = new ImageTextView(mContext);
        // The selector icon and empty title are immediately replaced by playDrawable and a null
        // title, so the button starts out icon-only.
        replayButton.setIconAndTitle(R.drawable.new_player_play_button_selector, 0);
        playDrawable = new PlayDrawable();
        replayButton.setIcon(playDrawable)
                .setTitle(null)
                .setTextColor(R.drawable.video_player_quick_share_item)
                .setIconSize(iconSize, iconSize);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplayClick();
                }
            }
        });
        // Both buttons use WRAP_CONTENT with CENTER gravity so they line up vertically in the
        // horizontal row.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;
        buttonArea.addView(replayButton, buttonParams);

        shareButton = new ImageTextView(mContext);
        shareButton.setIconAndTitle(R.drawable.new_player_share_button_selector, R.string.player_common_share);
        shareButton.setTextColor(R.drawable.video_player_quick_share_item);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds an iconSize gap to the share button's left, for example 42dp between the two
        // buttons.
        buttonParams2.setMargins(iconSize, 0, 0, 0);
        buttonParams2.gravity = Gravity.CENTER;
        buttonArea.addView(shareButton, buttonParams2);
    }

    @Override
    public void onPlayingState() {
        // The playing and both wake states all hide both buttons and clear the share title in the
        // same way.
        replayButton.setVisibility(GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(GONE);
    }

    @Override
    public void onStandardWakeState() {
        replayButton.setVisibility(GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(GONE);
    }

    @Override
    public void onLightWakeState() {
        replayButton.setVisibility(GONE);
        shareButton.clearTitle();
        shareButton.setVisibility(GONE);
    }

    @Override
    public void onPlayEndState() {
        // The setter chain swaps in the replay title and icon and clears the icon background with
        // 0 before making the button visible.
        replayButton.setTitle(R.string.player_common_replay)
                .setIcon(R.drawable.new_player_replay_button_selector)
                .setIconBackground(0)
                .setVisibility(VISIBLE);
        if (isShowSharePanel()) {
            ((LinearLayout.LayoutParams)shareButton.getLayoutParams()).setMargins(iconSize, 0, 0, 0);
            shareButton.setTitle(R.string.player_common_share);
            shareButton.setVisibility(VISIBLE);
        } else {
            // Clearing the title along with GONE matches the non-end states, so a hidden share
            // button carries no stale text.
            shareButton.clearTitle();
            shareButton.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayBtnVisible(int visibility) {
        // Only the replay button is affected; shareButton keeps its state-driven visibility.
        replayButton.setVisibility(visibility);
    }

    public void setListener(OnPanelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the two button taps. Each method is called on the UI thread from the corresponding
     * button's click handler.
     */
    public interface OnPanelItemClickListener {
        void onShareClick();
        void onReplayClick();
    }
}
