/*
 * Builds the end-of-playback panel from an inflated layout with a replay button and three share
 * buttons, and reshapes it for each player state. onCreateView inflates the layout, stores every
 * child view in a field and sends all four buttons' clicks to onClick, which passes them to the
 * listener. The four state callbacks then reuse those fields and one shared LayoutParams object to
 * resize the replay icon, switch its drawable and show or collapse the share row. The state
 * methods read fields set during inflation, so they depend on onCreateView having run first.
 */
package com.baidu.searchbox.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.player.interfaces.OnQuickShareListener;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.ui.BaseVideoPlayEndUI;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.R;

/**
 * 视频播放结束页的快捷分享视图
 */
public class HalfQuickShareView extends BaseVideoPlayEndUI implements View.OnClickListener {

    /**
     * Pixel sizes are converted from dp once when the class loads and shared by all instances.
     * iconSize (42dp) sizes the play/pause icon in the non-end states, replayIconSize (36dp) sizes
     * the smaller replay icon at play end, and bottomPadding is applied only at play end.
     */
    public static int iconSize;
    public static int replayIconSize;
    public static int bottomPadding;
    /**
     * May be null; every branch of onClick checks it, so clicks before setListener are silently
     * dropped.
     */
    public OnQuickShareListener listener;
    public View friendsButton;
    public View wechatButton;
    public View qqButton;
    public View replayButton;
    public ImageView replayImage;
    public PlayDrawable playDrawable;
    public TextView replayText;
    public View verticalDivider;

    /**
     * A single params object is reused by every state method. applySize mutates it in place, so
     * replayImage always holds this same instance with only its width and height changed.
     */
    public LinearLayout.LayoutParams imageLayoutParams;

    static {
        iconSize = InvokerUtils.dp2px(42.0F);
        replayIconSize = InvokerUtils.dp2px(36.0F);
        bottomPadding = InvokerUtils.dp2px(20.0F);
    }

    public HalfQuickShareView(Context context) {
        super(context);
    }

    public HalfQuickShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfQuickShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HalfQuickShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onCreateView(Context context) {
        return buildView(context);
    }

    private View buildView(Context context) {
        // With a null root the attachToRoot flag has no effect, and the inflated layout's own root
        // is returned for the caller to attach.
        View view = LayoutInflater.from(context).inflate(R.layout.bd_embedded_quick_share, null, true);
        friendsButton = view.findViewById(R.id.bd_quick_share_friends);
        wechatButton = view.findViewById(R.id.bd_quick_share_wechat);
        qqButton = view.findViewById(R.id.bd_quick_share_qq);

        replayButton = view.findViewById(R.id.bd_quick_share_replay);
        replayImage = (ImageView) view.findViewById(R.id.bd_quick_share_replay_img);
        // The same PlayDrawable instance is kept so the non-end states can flip it between play
        // and pause without allocating.
        playDrawable = new PlayDrawable();
        replayImage.setImageDrawable(playDrawable);
        replayText = (TextView) view.findViewById(R.id.bd_quick_share_replay_text);
        verticalDivider = view.findViewById(R.id.bd_quick_share_vertical);
        imageLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);

        // All four buttons share this listener, and onClick tells them apart by view id.
        friendsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A view id outside the four known ones does nothing.
        int id = v.getId();

        if (id == R.id.bd_quick_share_friends) {
            if (listener != null) {
                listener.onFriendsClick();
            }
        } else if (id == R.id.bd_quick_share_wechat) {
            if (listener != null) {
                listener.onWechatClick();
            }
        } else if (id == R.id.bd_quick_share_qq) {
            if (listener != null) {
                listener.onQQClick();
            }
        } else if (id == R.id.bd_quick_share_replay) {
            if (listener != null) {
                listener.onReplayClick();
            }
        }
    }

    @Override
    public void onPlayingState() {
        // INVISIBLE keeps the replay button's space in the layout, while the share buttons below
        // are GONE and take no space.
        replayButton.setVisibility(INVISIBLE);
        // Restores the 42dp size in case onPlayEndState shrank the icon to 36dp.
        replayImage.setLayoutParams(applySize(imageLayoutParams, iconSize));
        replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        playDrawable.setIconState(PlayDrawable.IconState.PAUSE_STATE);
        replayImage.setImageDrawable(playDrawable);
        // Clears the bottom padding that onPlayEndState adds.
        setPadding(0, 0, 0, 0);
        replayText.setText(null);
        replayText.setVisibility(GONE);

        friendsButton.setVisibility(GONE);
        wechatButton.setVisibility(GONE);
        qqButton.setVisibility(GONE);
        verticalDivider.setVisibility(GONE);
    }

    @Override
    public void onStandardWakeState() {
        replayButton.setVisibility(View.VISIBLE);
        replayImage.setLayoutParams(applySize(imageLayoutParams, iconSize));
        playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
        replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        replayImage.setImageDrawable(playDrawable);
        setPadding(0, 0, 0, 0);
        // Only the text is cleared here, so replayText keeps whatever visibility an earlier state
        // gave it.
        replayText.setText(null);

        friendsButton.setVisibility(GONE);
        wechatButton.setVisibility(GONE);
        qqButton.setVisibility(GONE);
        verticalDivider.setVisibility(GONE);
    }

    @Override
    public void onLightWakeState() {
        replayButton.setVisibility(INVISIBLE);
        replayImage.setLayoutParams(applySize(imageLayoutParams, iconSize));
        playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
        replayImage.setImageDrawable(playDrawable);
        replayImage.setBackgroundResource(R.drawable.video_player_playbtn_bg);
        setPadding(0, 0, 0, 0);
        replayText.setText(null);

        friendsButton.setVisibility(GONE);
        wechatButton.setVisibility(GONE);
        qqButton.setVisibility(GONE);
        verticalDivider.setVisibility(GONE);
    }

    @Override
    public void onPlayEndState() {
        int visibility;
        replayButton.setVisibility(View.VISIBLE);
        replayText.setVisibility(View.VISIBLE);
        // At play end the icon shrinks from 42dp to 36dp and switches from the PlayDrawable to a
        // replay selector resource. Passing 0 to setBackgroundResource removes the round
        // play-button background.
        replayImage.setLayoutParams(applySize(imageLayoutParams, replayIconSize));
        replayImage.setImageResource(R.drawable.bd_share_replay_selector);
        replayImage.setBackgroundResource(0);
        replayText.setText(R.string.player_common_replay);
        setPadding(0, 0, 0, bottomPadding);
        // One flag from the base class decides all four share-row views together, so they are
        // always shown or collapsed as a group.
        visibility = isShowSharePanel()? VISIBLE : GONE;
        friendsButton.setVisibility(visibility);
        wechatButton.setVisibility(visibility);
        qqButton.setVisibility(visibility);
        verticalDivider.setVisibility(visibility);
    }

    @Override
    public void onPlayBtnVisible(int visibility) {
        // Both the button and its image get the visibility. The state methods reset only the
        // button, so an image hidden here stays hidden until this is called again.
        replayButton.setVisibility(visibility);
        replayImage.setVisibility(visibility);
    }

    private LinearLayout.LayoutParams applySize(LinearLayout.LayoutParams layoutParams, int size) {
        // Sets width and height in place on the given object and returns that same object for
        // direct use in setLayoutParams.
        layoutParams.width = size;
        layoutParams.height = size;
        return layoutParams;
    }

    public void setListener(OnQuickShareListener listener) {
        this.listener = listener;
    }
}
