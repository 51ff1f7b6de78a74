/*
 * Builds the end-of-playback overlay for an embedded video player, switching one layout between a
 * play/pause button and a replay button with three share targets. createView inflates the layout,
 * caches its child views in fields and registers this view as their click listener. The state
 * callbacks then reconfigure those cached views, so onCreateView must run before any of them or
 * the fields are still null. Every state reuses one LayoutParams object, resized through
 * resizeToSquare, and one PlayDrawable. Share clicks turn off continuous play and report a stats
 * event.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.old.R;

public class BdEmbeddedQuickShareView extends BaseVideoPlayEndUI implements View.OnClickListener {
    /**
     * Pixel sizes converted from dp once, when the class loads. The large size is for the
     * play/pause icon and the small size is for the replay icon at play end.
     */
    public static int PLAY_SIZE_LARGE = InvokerUtils.dp2px(42.0f);
    public static int PLAY_SIZE_SMALL = InvokerUtils.dp2px(36.0f);
    public static int REPLAY_MARGIN_TOP = InvokerUtils.dp2px(20.0f);
    /**
     * Shared by every state method, which resizes this same instance and sets it on replayImage
     * again.
     */
    public LinearLayout.LayoutParams imageParams;
    public PlayDrawable playDrawable;
    public View replayButton;
    public ImageView replayImage;
    public TextView replayText;
    public View friendsButton;
    public View wechatButton;
    public View qqButton;
    public View verticalPanel;

    public BdEmbeddedQuickShareView(Context context) {
        super(context);
    }

    public BdEmbeddedQuickShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdEmbeddedQuickShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BdEmbeddedQuickShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onCreateView(Context context) {
        return createView(context);
    }

    private View createView(Context context) {
        // With a null root, Android ignores the attach flag, so the inflated layout is returned
        // unattached for the base class to place.
        View view = LayoutInflater.from(context).inflate(R.layout.bd_embedded_quick_share, null, true);
        this.friendsButton = view.findViewById(R.id.bd_quick_share_friends);
        this.wechatButton = view.findViewById(R.id.bd_quick_share_wechat);
        this.qqButton = view.findViewById(R.id.bd_quick_share_qq);
        this.replayButton = view.findViewById(R.id.bd_quick_share_replay);
        this.replayImage = (ImageView) view.findViewById(R.id.bd_quick_share_replay_img);
        // One drawable is kept so later states can switch its icon instead of creating a new one.
        PlayDrawable playDrawable = new PlayDrawable();
        this.playDrawable = playDrawable;
        this.replayImage.setImageDrawable(playDrawable);
        this.replayText = (TextView) view.findViewById(R.id.bd_quick_share_replay_text);
        this.verticalPanel = view.findViewById(R.id.bd_quick_share_vertical);
        this.imageParams = new LinearLayout.LayoutParams(PLAY_SIZE_LARGE, PLAY_SIZE_LARGE);
        // Only these four children get clicks; other views in the layout are not wired here.
        this.friendsButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bd_quick_share_friends) {
            // Each share target first disables continuous play, then reports the click with its
            // channel name and index "0", "1" or "2".
            VPlayerManager.getInstance().switchContinuePlay(false);
            VideoStatsReporter.reportShareClick("weixin_timeline", "share_clk", "0", "mini", "light_feedvideo_player_land");
        } else if (id == R.id.bd_quick_share_wechat) {
            VPlayerManager.getInstance().switchContinuePlay(false);
            VideoStatsReporter.reportShareClick("weixin_friend", "share_clk", "1", "mini", "light_feedvideo_player_land");
        } else if (id == R.id.bd_quick_share_qq) {
            VPlayerManager.getInstance().switchContinuePlay(false);
            VideoStatsReporter.reportShareClick("qqfriend", "share_clk", "2", "mini", "light_feedvideo_player_land");
        } else {
            int i = R.id.bd_quick_share_replay;
        }
    }

    @Override
    public void onPlayingState() {
        // INVISIBLE hides the button but keeps its space, unlike GONE.
        this.replayButton.setVisibility(View.INVISIBLE);
        // Undoes the play-end setup: large size, button background, drawable and zero padding are
        // all restored.
        this.replayImage.setLayoutParams(resizeToSquare(this.imageParams, PLAY_SIZE_LARGE));
        this.replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        this.playDrawable.setIconState(PlayDrawable.IconState.PAUSE_STATE);
        // The drawable is set again because onPlayEndState replaced the image with a resource.
        this.replayImage.setImageDrawable(this.playDrawable);
        // Clears the bottom padding that onPlayEndState adds.
        setPadding(0, 0, 0, 0);
        this.replayText.setText((CharSequence) null);
        this.replayText.setVisibility(View.GONE);
        this.friendsButton.setVisibility(View.GONE);
        this.wechatButton.setVisibility(View.GONE);
        this.qqButton.setVisibility(View.GONE);
        this.verticalPanel.setVisibility(View.GONE);
    }

    @Override
    public void onStandardWakeState() {
        // Standard wake is the same as light wake except that the button is VISIBLE; replayText
        // visibility is left as it was and only its text is cleared.
        this.replayButton.setVisibility(View.VISIBLE);
        this.replayImage.setLayoutParams(resizeToSquare(this.imageParams, PLAY_SIZE_LARGE));
        this.playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
        this.replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        this.replayImage.setImageDrawable(this.playDrawable);
        setPadding(0, 0, 0, 0);
        this.replayText.setText((CharSequence) null);
        this.friendsButton.setVisibility(View.GONE);
        this.wechatButton.setVisibility(View.GONE);
        this.qqButton.setVisibility(View.GONE);
        this.verticalPanel.setVisibility(View.GONE);
    }

    @Override
    public void onLightWakeState() {
        // Shows the play icon but keeps the button INVISIBLE, so the layout space stays reserved.
        this.replayButton.setVisibility(View.INVISIBLE);
        this.replayImage.setLayoutParams(resizeToSquare(this.imageParams, PLAY_SIZE_LARGE));
        this.playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
        this.replayImage.setImageDrawable(this.playDrawable);
        this.replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        setPadding(0, 0, 0, 0);
        this.replayText.setText((CharSequence) null);
        this.friendsButton.setVisibility(View.GONE);
        this.wechatButton.setVisibility(View.GONE);
        this.qqButton.setVisibility(View.GONE);
        this.verticalPanel.setVisibility(View.GONE);
    }

    @Override
    public void onPlayEndState() {
        this.replayButton.setVisibility(View.VISIBLE);
        this.replayText.setVisibility(View.VISIBLE);
        // Shrinks the icon to the small size and swaps in the replay selector; resource id 0
        // removes the round background.
        this.replayImage.setLayoutParams(resizeToSquare(this.imageParams, PLAY_SIZE_SMALL));
        this.replayImage.setImageResource(R.drawable.bd_share_replay_selector);
        this.replayImage.setBackgroundResource(0);
        this.replayText.setText(R.string.player_common_replay);
        // Despite its name, REPLAY_MARGIN_TOP is applied here as this view's bottom padding.
        setPadding(0, 0, 0, REPLAY_MARGIN_TOP);
        boolean isShowSharePanel = isShowSharePanel();
        // 0 and 8 are View.VISIBLE and View.GONE: when isShowSharePanel() is true all four share
        // views appear, otherwise they are removed from layout.
        int i = isShowSharePanel ? 0 : 8;
        this.friendsButton.setVisibility(i);
        this.wechatButton.setVisibility(i);
        this.qqButton.setVisibility(i);
        this.verticalPanel.setVisibility(i);
    }

    @Override
    public void onPlayBtnVisible(int visible) {
        // The value is passed unchanged to both views, so callers must supply a View visibility
        // constant.
        this.replayButton.setVisibility(visible);
        this.replayImage.setVisibility(visible);
    }

    /**
     * Mutates and returns the same object. For example, size PLAY_SIZE_SMALL sets both width and
     * height to it, and setLayoutParams on that instance then applies the new square size.
     */
    private LinearLayout.LayoutParams resizeToSquare(LinearLayout.LayoutParams params, int size) {
        params.width = size;
        params.height = size;
        return params;
    }
}
