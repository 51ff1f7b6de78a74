/*
 * Builds the full-screen player controls: a frame holding the seek bar holder at the bottom, the
 * title bar at the top, a centred play/pause button, a clarity panel at the bottom right and a
 * long-video button at the top right. It reads player state from VPlayerManager to decide which
 * parts show, and slides or fades them in and out over 200 ms. It keeps at most one delayed what=2
 * message on the shared Handler, posted 3000 ms after the view is shown and removed when it hides
 * or ends. The $1, $2 and $3 listeners reach its state through the static accessors. Most methods
 * first pass their call to interceptor $ic and run their own body only when that is absent or
 * returns null.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.player.interfaces.IVideoSeekBarListener;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.callback.VideoStatsReporter;
import com.baidu.searchbox.video.videoplayer.control.BarrageStateHelper;
import com.baidu.searchbox.video.videoplayer.control.BarrageViewController;
import com.baidu.searchbox.video.videoplayer.control.PlayerController;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.DeviceCapabilityUtils;
import com.baidu.searchbox.video.videoplayer.utils.ViewUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.ActivityProvider;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.widget.PlayDrawable;
import com.baidu.searchbox.videoplayer.old.R;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BdVideoControlView extends FrameLayout implements IVideoSeekBarListener, View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Pixel sizes computed once in the static block. The two bottom margins put the clarity panel
     * above the seek bar, either alone or with the barrage input row as well.
     */
    public static int bottomMarginNormal;
    public static int bottomMarginWithBarrage;
    public static int clarityButtonHeight;
    public static int clarityPanelWidth;
    public static int rightMargin;
    /**
     * Holds one button per clarity item, in list order. It stays null until the first list with
     * two or more items.
     */
    public ArrayList<Button> clarityButtons;
    public LinearLayout clarityPanel;
    public Context mContext;
    /**
     * Shared handler, on which this view only posts and removes messages with what=2.
     */
    public Handler mHandler;
    /**
     * Set true when the player has ended. While true, onVisibilityChanged applies visibility
     * directly instead of scheduling the delayed message.
     */
    public boolean mIsEnd;
    /**
     * Owner view, whose mute view and orientation lock follow this panel.
     */
    public BdVideoMainView mainView;
    public TextView longVideoButton;
    public PlayerController playerControl;
    public ImageView playButton;
    public PlayDrawable playDrawable;
    /**
     * Last type passed to updateUI; VP_OFFLINE keeps the clarity controls hidden and untouched.
     */
    public AbsVPlayer.VPType vpType;
    /**
     * Starts as Horizontal and, through getGestureMode, picks the slide direction used by fakein
     * and fakeout.
     */
    public BdVideoSeekBarHolder.SeekBarHolderDirect seekBarDirection = BdVideoSeekBarHolder.SeekBarHolderDirect.Horizontal;
    public BdVideoSeekBarHolder seekBarHolder;
    /**
     * Playback position recorded when a drag starts. It is reported together with the position
     * after the seek when the drag stops.
     */
    public int seekPositionBeforeDrag;
    public BdVideoTitleBarView titleBarView;

    public BdVideoSeekBarHolder.SeekBarHolderDirect getGestureMode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null)) {
            return (BdVideoSeekBarHolder.SeekBarHolderDirect) invokeV.objValue;
        }
        return this.seekBarDirection;
    }

    static {
        InterceptResult invokeClinit;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            // When the class-init interceptor returns a result, its interceptor becomes $ic. With
            // flag bit 1 set, the size setup below is skipped and all five sizes stay 0.
            if (!(interceptable == null || (invokeClinit = interceptable.invokeClinit(-1041311860, "Lcom/baidu/searchbox/video/videoplayer/ui/full/BdVideoControlView;")) == null)) {
                Interceptable interceptable2 = invokeClinit.interceptor;
                if (interceptable2 != null) {
                    $ic = interceptable2;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1041311860, "Lcom/baidu/searchbox/video/videoplayer/ui/full/BdVideoControlView;");
                    break clinit;
                }
            }
            rightMargin = InvokerUtils.dp2px(30.0f);
            // Example: for a seek bar height of H px, the normal margin is dp2px(7) + H. The
            // barrage margin adds the input row height to that same sum.
            bottomMarginNormal = InvokerUtils.dp2px(7.0f) + InvokerUtils.getDimensionPixelSize(R.dimen.bd_full_screen_seekbar_height);
            bottomMarginWithBarrage = InvokerUtils.dp2px(7.0f) + InvokerUtils.getDimensionPixelSize(R.dimen.bd_full_screen_seekbar_height) + InvokerUtils.getDimensionPixelSize(R.dimen.bd_full_screen_barrage_input_height);
            clarityPanelWidth = InvokerUtils.dp2px(66.0f);
            clarityButtonHeight = InvokerUtils.dp2px(33.0f);
        }
    }

    /**
     * These static accessors let the $1 and $2 listeners reach private state. They skip the
     * interceptor check.
     */
    public static Context getContextOf(BdVideoControlView view) {
        return view.mContext;
    }

    public static void selectClarityButton(BdVideoControlView view, Button button) {
        view.updateClarityButtonStates(button);
    }

    public static PlayerController getPlayerControl(BdVideoControlView view) {
        return view.playerControl;
    }

    public static BdVideoSeekBarHolder getSeekBarHolderOf(BdVideoControlView view) {
        return view.seekBarHolder;
    }

    public BdVideoControlView(Context context, BdVideoMainView mainView2, PlayerController controller, Handler handler) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, mainView2, controller, handler};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            // With flag bit 1, the interceptor runs the body and init is never called, so no child
            // views are created.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // The fields must be set before init, which builds every child from mContext and
        // playerControl.
        this.mContext = context;
        this.mainView = mainView2;
        this.playerControl = controller;
        this.mHandler = handler;
        init();
    }

    /**
     * Adds the children in this order, so later ones draw on top of earlier ones: seek bar, title
     * bar, play button, clarity panel, long-video button. The clarity panel and the long-video
     * button both start GONE. updatePlayBtnState and toggleClarityList show them later.
     */
    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65550, this) == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            this.seekBarHolder = new BdVideoSeekBarHolder(this.mContext, this.playerControl, BdVideoSeekBarHolder.SeekBarHolderDirect.Horizontal);
            this.seekBarHolder.setSeekBarHolderListener(this);
            // The seek bar starts invisible, so it keeps its layout space. updatePlayBtnState
            // shows it.
            this.seekBarHolder.setVisibility(View.INVISIBLE);
            addView(this.seekBarHolder, layoutParams);
            this.titleBarView = new BdVideoTitleBarView(this.mContext, this.playerControl, this);
            addView(this.titleBarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            int playButtonSize = InvokerUtils.dip2px(42.0f);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
            layoutParams2.gravity = Gravity.CENTER;
            this.playButton = new ImageView(this.mContext);
            this.playDrawable = new PlayDrawable();
            this.playButton.setImageDrawable(this.playDrawable);
            this.playButton.setScaleType(ImageView.ScaleType.CENTER);
            this.playButton.setOnClickListener(this);
            this.playButton.setBackgroundResource(R.drawable.video_player_playbtn_bg);
            this.playButton.setVisibility(View.VISIBLE);
            addView(this.playButton, layoutParams2);
            // The panel is anchored bottom-right, 66 dp wide and 30 dp from the right edge.
            // setClarityBottomMargin later switches its bottom margin between the two static
            // values.
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(clarityPanelWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.bottomMargin = bottomMarginNormal;
            layoutParams3.rightMargin = rightMargin;
            layoutParams3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.clarityPanel = new LinearLayout(this.mContext);
            this.clarityPanel.setVisibility(View.GONE);
            this.clarityPanel.setOrientation(LinearLayout.VERTICAL);
            this.clarityPanel.setPadding(0, InvokerUtils.dp2px(6.0f), 0, InvokerUtils.dp2px(6.0f));
            this.clarityPanel.setGravity(Gravity.CENTER_HORIZONTAL);
            this.clarityPanel.setBackgroundResource(R.drawable.clarity_panel_bg);
            addView(this.clarityPanel, layoutParams3);
            this.longVideoButton = new TextView(this.mContext);
            this.longVideoButton.setBackgroundResource(R.drawable.long_video_bt_selector);
            this.longVideoButton.setText(R.string.long_video);
            this.longVideoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) InvokerUtils.dp2px(12.0f));
            this.longVideoButton.setTextColor(getResources().getColor(R.color.video_player_long_video_text_color));
            this.longVideoButton.setPadding(InvokerUtils.dp2px(9.0f), 0, InvokerUtils.dp2px(9.0f), 0);
            this.longVideoButton.setGravity(Gravity.CENTER_VERTICAL);
            this.longVideoButton.setVisibility(View.GONE);
            // The long-video button is 21 dp tall, 51 dp below the top and 15 dp from the right
            // edge.
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, InvokerUtils.dp2px(21.0f));
            layoutParams4.rightMargin = InvokerUtils.dp2px(15.0f);
            layoutParams4.topMargin = InvokerUtils.dp2px(51.0f);
            layoutParams4.gravity = Gravity.TOP | Gravity.RIGHT;
            addView(this.longVideoButton, layoutParams4);
            // The $1 listener opens the series' long video when clicked.
            this.longVideoButton.setOnClickListener(new BdVideoControlView$1(this));
        }
    }

    /**
     * Rebuilds the clarity buttons from the current player's video series. Old buttons and panel
     * children are cleared first, so repeated calls never stack duplicates. Offline players hide
     * the clarity entry. A missing series, a missing list, or fewer than two items disables the
     * entry and sets the standard-definition label. Otherwise one button per item goes into the
     * panel.
     */
    public void rebuildClarityButtons() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.clarityButtons != null) {
                this.clarityButtons.clear();
            }
            if (this.clarityPanel != null) {
                this.clarityPanel.removeAllViews();
            }
            BdVideoSeries videoSeries = VPlayer.getCurrentPlayer().getVideoSeries();
            // The offline check comes before the list check. An offline type therefore returns
            // with the panel emptied and the old list cleared but not replaced.
            if (AbsVPlayer.VPType.VP_OFFLINE.equals(this.vpType)) {
                this.seekBarHolder.setClarityVisible(false);
                return;
            }
            ClarityUrlList clarityList = videoSeries == null ? null : videoSeries.getClarityList();
            // Example: a list with one item gets the standard-definition label and a disabled
            // entry, and no buttons are built.
            if (videoSeries == null || clarityList == null || clarityList.size() < 2) {
                this.seekBarHolder.setClarityEnable(false);
                this.seekBarHolder.updateClarityText(getResources().getString(R.string.clarity_sd));
                return;
            }
            // The label starts at the list's default title, matching the button coloured as
            // selected below.
            this.seekBarHolder.updateClarityText(clarityList.getDefaultTitle());
            this.seekBarHolder.setClarityEnable(true);
            this.clarityButtons = new ArrayList<>(clarityList.size());
            Iterator<ClarityUrlList.ClarityItem> it = clarityList.iterator();
            while (it.hasNext()) {
                final ClarityUrlList.ClarityItem next = it.next();
                Button button = new Button(this.mContext);
                button.setPadding(0, 0, 0, 0);
                button.setBackgroundResource(17170445);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) InvokerUtils.dp2px(12.0f));
                // Only an item whose rank equals the list's default clarity starts in the selected
                // colour. Setting a click listener leaves every button clickable, unlike after
                // updateClarityButtonStates.
                button.setTextColor(next.getRank() == clarityList.getDefaultClarity() ? getResources().getColor(R.color.video_player_clarity_bt_selected) : getResources().getColor(R.color.video_player_clarity_bt_unselected));
                button.setText(next.getTitle());
                // Each button gets its own $2 listener, bound to its item.
                button.setOnClickListener(new BdVideoControlView$2(this, next));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, clarityButtonHeight);
                if (this.clarityPanel != null) {
                    this.clarityPanel.addView(button, layoutParams);
                }
                this.clarityButtons.add(button);
            }
        }
    }

    /**
     * Marks the given button selected and not clickable, and every other button unselected and
     * clickable, matching by equals. It returns with no change when the list is null or empty or
     * the button is null.
     */
    private void updateClarityButtonStates(Button button) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(65544, this, button) == null) || this.clarityButtons == null || this.clarityButtons.size() < 1 || button == null) {
            return;
        }
        Iterator<Button> it = this.clarityButtons.iterator();
        while (it.hasNext()) {
            Button next = it.next();
            if (next.equals(button)) {
                next.setTextColor(getResources().getColor(R.color.video_player_clarity_bt_selected));
                next.setClickable(false);
            } else {
                next.setTextColor(getResources().getColor(R.color.video_player_clarity_bt_unselected));
                next.setClickable(true);
            }
        }
    }

    /**
     * Flips the panel between VISIBLE and GONE. Any state other than VISIBLE, including INVISIBLE,
     * becomes VISIBLE.
     */
    public void toggleClarityList() {
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048604, this) == null) {
            if (this.clarityPanel != null) {
                this.clarityPanel.setVisibility(this.clarityPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The margin is raised only when a barrage exists and is open. It is reapplied
                // whichever way the panel flipped.
                if (!BarrageViewController.hasBarrage() || !BarrageViewController.isBarrageOpen()) {
                    z = false;
                } else {
                    z = true;
                }
                setClarityBottomMargin(z);
            }
        }
    }

    /**
     * Unlike toggleClarityList, this leaves the panel's bottom margin as it is.
     */
    public void setClarityListVisible(boolean visible) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeZ(1048596, this, visible) == null) || this.clarityPanel == null) {
            return;
        }
        if (visible) {
            this.clarityPanel.setVisibility(View.VISIBLE);
        } else {
            this.clarityPanel.setVisibility(View.GONE);
        }
    }

    public BdVideoSeekBarHolder getSeekBarCurrent() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048584, this)) == null)) {
            return (BdVideoSeekBarHolder) invokeV.objValue;
        }
        return this.seekBarHolder;
    }

    /**
     * false maps to GONE, not INVISIBLE, so the button gives up its layout space.
     */
    public void setPlayBtnVisible(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048601, this, visible) == null) {
            this.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the controls for one of three player states read from VPlayerManager: playing,
     * ended, or anything else, which is shown as paused. The long-video button is refreshed first,
     * though the ended branch then hides it.
     */
    public void updatePlayBtnState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048609, this) == null) {
            resetLongVideoState();
            if (VPlayerManager.getPlayerState().isPlaying()) {
                setSeekBarVisible(0);
                // The mute view shows only when this view and the seek bar are both VISIBLE;
                // otherwise it is hidden.
                if (getVisibility() != View.VISIBLE || getSeekBarCurrent().getVisibility() != View.VISIBLE) {
                    this.mainView.hideVideoMuteView();
                } else {
                    this.mainView.showVideoMuteView();
                }
                // While playing, the icon offers pause; the paused branch below sets the play
                // icon.
                this.playDrawable.setIconState(PlayDrawable.IconState.PAUSE_STATE);
                this.playButton.setImageDrawable(this.playDrawable);
                this.playButton.setVisibility(View.VISIBLE);
                this.mIsEnd = false;
                this.titleBarView.showBarrageBtn();
                BdVideoMainView bdVideoMainView = this.mainView;
                // The mute view moves up only when the barrage is both open and present.
                bdVideoMainView.updataVideoMutePostion(BarrageStateHelper.isBarrageOpen() && BarrageStateHelper.hasBarrage());
                onRestoreNormalState();
            } else if (VPlayerManager.getPlayerState().isEnd()) {
                // At the end, the play button, seek bar and long-video button go INVISIBLE while
                // this view is made VISIBLE through setVisible, which also removes the pending
                // hide message. mIsEnd then stops later visibility changes from scheduling a new
                // one.
                this.playButton.setVisibility(View.INVISIBLE);
                setSeekBarVisible(4);
                this.longVideoButton.setVisibility(View.INVISIBLE);
                this.mIsEnd = true;
                setVisible(0);
            } else {
                this.playDrawable.setIconState(PlayDrawable.IconState.PLAY_STATE);
                this.playButton.setImageDrawable(this.playDrawable);
                this.playButton.setVisibility(View.VISIBLE);
                setSeekBarVisible(0);
                if (getVisibility() != View.VISIBLE || getSeekBarCurrent().getVisibility() != View.VISIBLE) {
                    this.mainView.hideVideoMuteView();
                } else {
                    this.mainView.showVideoMuteView();
                }
                this.mIsEnd = false;
            }
        }
    }

    /**
     * A null series counts as having no long video. The button then goes INVISIBLE rather than
     * GONE.
     */
    public void resetLongVideoState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048595, this) == null) {
            BdVideoSeries videoSeries = VPlayerManager.getVPlayer().getVideoSeries();
            if (videoSeries == null || !videoSeries.hasLongVideo()) {
                this.longVideoButton.setVisibility(View.INVISIBLE);
            } else {
                this.longVideoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSeekBarPosition(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048602, this, position) == null) {
            this.seekBarHolder.setPosition(position);
        }
    }

    /**
     * Takes a View visibility constant despite its name; updatePlayBtnState passes 0 (VISIBLE) or
     * 4 (INVISIBLE).
     */
    private void setSeekBarVisible(int visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65551, this, visible) == null) {
            this.seekBarHolder.setVisibility(visible);
        }
    }

    public void updateDownloadBtn(AbsVPlayer.DownloadStatus downloadStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048608, this, downloadStatus) == null) {
            this.titleBarView.updateDownloadBtn(downloadStatus);
        }
    }

    /**
     * Stores the type first, because rebuildClarityButtons, onIdleEnd and onRestoreNormalState
     * read vpType.
     */
    public void updateUI(AbsVPlayer.VPType vpType2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048610, this, vpType2) == null) {
            this.vpType = vpType2;
            this.titleBarView.updateUI(vpType2);
            this.seekBarHolder.upadteUI(vpType2);
            // The centre button is hidden outright only when the device needs the check and the
            // root view asks for it to be hidden; otherwise updatePlayBtnState decides.
            if (!DeviceCapabilityUtils.shouldCheckCenterPlayBtn()) {
                updatePlayBtnState();
            } else if (VPlayerManager.getVideoRootView().isHideCenterPlayBtn()) {
                setPlayBtnVisible(false);
            } else {
                updatePlayBtnState();
            }
            // The seek bar's mute and play buttons are each hidden or refreshed according to the
            // root view's own flag, independently of the centre button.
            if (VPlayerManager.getVideoRootView().isHideSwanAppMuteBtn()) {
                getSeekBarCurrent().hideMuteBtn();
            } else {
                getSeekBarCurrent().updateMuteBtnState();
            }
            if (VPlayerManager.getVideoRootView().isHideSwanAppPlayBtn()) {
                getSeekBarCurrent().hidePlayBtn();
            } else {
                getSeekBarCurrent().updatePlayBtnState();
            }
            // null resets the title bar's download button with no status.
            updateDownloadBtn(null);
        }
    }

    /**
     * Any state other than VISIBLE counts as hidden, so INVISIBLE and GONE both lead to showing.
     * The orientation lock is shown or hidden to match.
     */
    public void toggleVisible() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048606, this) == null) {
            if (getVisibility() == View.VISIBLE) {
                toggleVisibility(4);
                this.mainView.hideOrientationLock();
                return;
            }
            toggleVisibility(0);
            this.mainView.showOrientationLock();
        }
    }

    public BdVideoTitleBarView getTitleBarView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048585, this)) == null)) {
            return (BdVideoTitleBarView) invokeV.objValue;
        }
        return this.titleBarView;
    }

    /**
     * Does nothing of its own beyond the interceptor check; the seek happens only in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(BdThumbSeekBar seekBar, int progress, boolean fromUser) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048588, this, new Object[]{seekBar, Integer.valueOf(progress), Boolean.valueOf(fromUser)}) == null) {
        }
    }

    /**
     * Progress updates stay off until onStopTrackingTouch turns them back on. setVisible(0) keeps
     * the panel shown and cancels the pending hide message for the length of the drag.
     */
    @Override
    public void onStartTrackingTouch(BdThumbSeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, seekBar) == null) {
            if (this.playerControl != null) {
                this.playerControl.setProgressUpdateEnabled(false);
            }
            setVisible(0);
            this.seekPositionBeforeDrag = VPlayerManager.getPlayerState().getPosition();
        }
    }

    /**
     * Only with a controller does it seek to the thumb, turn progress updates back on, report the
     * old and new positions and resume playback. toggleVisibility(0) then restarts the 3000 ms
     * hide delay, and the barrage controller gets the same seek target.
     */
    @Override
    public void onStopTrackingTouch(BdThumbSeekBar seekBar) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, seekBar) == null) {
            if (this.playerControl != null) {
                this.playerControl.seekTo(seekBar.getProgress());
                this.playerControl.setProgressUpdateEnabled(true);
                // The new position is read straight after seekTo, so it is whatever the player
                // state reports at that moment.
                VideoStatsReporter.reportSeek(this.seekPositionBeforeDrag, VPlayerManager.getPlayerState().getPosition());
                VPlayerManager.getVPlayer().resume();
            }
            toggleVisibility(0);
            VPlayerManager.getVideoRootView().getBarrageController().handleOperation(BarrageViewController.BarrageOperation.SEEK, Integer.valueOf(seekBar.getProgress()));
        }
    }

    @Override
    public void onProgressForward() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            BdVideoLog.d("BdVideoControlView", "onProgressForward");
        }
    }

    /**
     * Slides the seek bar and title bar out and fades the long-video button, each over 200 ms. The
     * view itself becomes INVISIBLE only when the title bar animation ends, through the $3
     * listener.
     */
    public void fakeout(final BdVideoSeekBarHolder.SeekBarHolderDirect gestureMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, gestureMode) == null) {
            Animation seekBarSlideOutAnimation = getSeekBarSlideOutAnimation(gestureMode);
            if (seekBarSlideOutAnimation != null) {
                this.seekBarHolder.startAnimation(seekBarSlideOutAnimation);
            }
            Animation titleBarFakeOutAnimation = getTitleBarFakeOutAnimation();
            if (titleBarFakeOutAnimation != null && this.titleBarView != null) {
                this.titleBarView.startAnimation(titleBarFakeOutAnimation);
                titleBarFakeOutAnimation.setAnimationListener(new BdVideoControlView$3(this));
            }
            Animation alphaFakeOut = getAlphaFakeOut();
            // Only a visible long-video button is faded. Any animation already running on it is
            // cleared first, so the new fade replaces it.
            if (alphaFakeOut != null && this.longVideoButton != null && this.longVideoButton.getVisibility() == View.VISIBLE) {
                if (this.longVideoButton.getAnimation() != null) {
                    this.longVideoButton.clearAnimation();
                }
                this.longVideoButton.startAnimation(alphaFakeOut);
            }
        }
    }

    /**
     * Makes the view VISIBLE and schedules the hide message before any slide starts. It then
     * mirrors fakeout: the seek bar and title bar slide in and a visible long-video button fades
     * in.
     */
    public void fakein(BdVideoSeekBarHolder.SeekBarHolderDirect gestureMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, gestureMode) == null) {
            setVisibility(View.VISIBLE);
            visibilityChangeDelay(0);
            Animation seekBarSlideInAnimation = getSeekBarSlideInAnimation(gestureMode);
            if (seekBarSlideInAnimation != null) {
                this.seekBarHolder.startAnimation(seekBarSlideInAnimation);
            }
            Animation titleBarFakeInAnimation = getTitleBarFakeInAnimation();
            if (titleBarFakeInAnimation != null && this.titleBarView != null) {
                this.titleBarView.startAnimation(titleBarFakeInAnimation);
            }
            Animation alphaFakeIn = getAlphaFakeIn();
            if (alphaFakeIn != null && this.longVideoButton != null && this.longVideoButton.getVisibility() == View.VISIBLE) {
                if (this.longVideoButton.getAnimation() != null) {
                    this.longVideoButton.clearAnimation();
                }
                this.longVideoButton.startAnimation(alphaFakeIn);
            }
        }
    }

    /**
     * Type 1 is RELATIVE_TO_SELF, so the values are fractions of the seek bar's own size.
     * Horizontal slides up from one height below. VerticalLeft slides in from one width to the
     * left. Any other mode, null included, slides in from one width to the right. Fill-after keeps
     * the end position.
     */
    private Animation getSeekBarSlideInAnimation(BdVideoSeekBarHolder.SeekBarHolderDirect mode) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65541, this, mode)) == null)) {
            return (Animation) invokeL.objValue;
        }
        Animation animation = null;
        if (mode == BdVideoSeekBarHolder.SeekBarHolderDirect.Horizontal) {
            animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        } else if (mode == BdVideoSeekBarHolder.SeekBarHolderDirect.VerticalLeft) {
            animation = new TranslateAnimation(1, -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        } else {
            animation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        }
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * The reverse of the slide-in: Horizontal moves down by the bar's height, VerticalLeft moves
     * left by its width, and any other mode moves right. No fill-after is set, so the bar returns
     * to its laid-out place when the animation ends.
     */
    private Animation getSeekBarSlideOutAnimation(BdVideoSeekBarHolder.SeekBarHolderDirect mode) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65539, this, mode)) == null)) {
            return (Animation) invokeL.objValue;
        }
        Animation animation = null;
        if (mode == BdVideoSeekBarHolder.SeekBarHolderDirect.Horizontal) {
            animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        } else if (mode == BdVideoSeekBarHolder.SeekBarHolderDirect.VerticalLeft) {
            animation = new TranslateAnimation(1, 0.0f, 1, -1.0f, 1, 0.0f, 1, 0.0f);
        } else {
            animation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        }
        animation.setDuration(200);
        return animation;
    }

    /**
     * Slides down from one title-bar height above its place, over 200 ms.
     */
    private Animation getTitleBarFakeInAnimation() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(65548, this)) == null)) {
            return (Animation) invokeV.objValue;
        }
        TranslateAnimation titleAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        titleAnimation.setDuration(200);
        return titleAnimation;
    }

    /**
     * Slides up by the title bar's own height over 200 ms. Its end is what triggers the $3
     * listener.
     */
    private Animation getTitleBarFakeOutAnimation() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(65549, this)) == null)) {
            return (Animation) invokeV.objValue;
        }
        TranslateAnimation titleAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        titleAnimation.setDuration(200);
        return titleAnimation;
    }

    private Animation getAlphaFakeIn() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(65546, this)) == null)) {
            return (Animation) invokeV.objValue;
        }
        AlphaAnimation aniAlpha = new AlphaAnimation(0.0f, 1.0f);
        aniAlpha.setDuration(200);
        return aniAlpha;
    }

    private Animation getAlphaFakeOut() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(65547, this)) == null)) {
            return (Animation) invokeV.objValue;
        }
        AlphaAnimation aniAlpha = new AlphaAnimation(1.0f, 0.0f);
        aniAlpha.setDuration(200);
        return aniAlpha;
    }

    /**
     * Shows or hides the panel with animation; any value other than VISIBLE means hide. The centre
     * button takes the requested value unless the device check applies and the root view hides it,
     * in which case it is GONE. Hiding a visible panel runs fakeout, and showing a hidden one runs
     * fakein. Showing an already visible panel only restarts the 3000 ms delay, and hiding an
     * already hidden one changes only the centre button.
     */
    public void toggleVisibility(int pVisibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048605, this, pVisibility) == null) {
            int playButtonVisibility;
            if (!DeviceCapabilityUtils.shouldCheckCenterPlayBtn()) {
                playButtonVisibility = pVisibility;
            } else if (VPlayerManager.getVideoRootView().isHideCenterPlayBtn()) {
                playButtonVisibility = View.GONE;
            } else {
                playButtonVisibility = pVisibility;
            }
            this.playButton.setVisibility(playButtonVisibility);
            if (pVisibility != View.VISIBLE) {
                if (getVisibility() == View.VISIBLE) {
                    fakeout(getGestureMode());
                    this.mainView.controlMuteViewStatus(false);
                    // Both animated branches make the same system UI call, and only when the
                    // activity wants hidden system UI and the active player is full screen.
                    if (ViewUtils.shouldHideSystemUi(ActivityProvider.getInstance().getActivity()) && VPlayerManager.getActivePlayer().isFullScreen()) {
                        ViewUtils.setSystemUiVisibility(ViewUtils.getDecorView(ActivityProvider.getInstance().getActivity()), true);
                    }
                }
            } else if (getVisibility() != View.VISIBLE) {
                fakein(getGestureMode());
                this.mainView.controlMuteViewStatus(true);
                if (ViewUtils.shouldHideSystemUi(ActivityProvider.getInstance().getActivity()) && VPlayerManager.getActivePlayer().isFullScreen()) {
                    ViewUtils.setSystemUiVisibility(ViewUtils.getDecorView(ActivityProvider.getInstance().getActivity()), true);
                }
            } else {
                visibilityChangeDelay(0);
            }
        }
    }

    /**
     * Any pending what=2 message is removed first, so at most one is ever pending. A new one is
     * posted 3000 ms later only for VISIBLE.
     */
    public void visibilityChangeDelay(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048611, this, visibility) == null) {
            this.mHandler.removeMessages(2);
            if (visibility == View.VISIBLE) {
                Message msg = new Message();
                msg.what = 2;
                this.mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    /**
     * Sets visibility with no animation and then removes any what=2 message, whatever the value.
     * setVisibility calls back onVisibilityChanged, which may post a new message when mIsEnd is
     * false, so this removal also cancels that one. Only INVISIBLE adds the full-screen system UI
     * call.
     */
    public void setVisible(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048603, this, visibility) == null) {
            setVisibility(visibility);
            this.mHandler.removeMessages(2);
            if (visibility == View.INVISIBLE && ViewUtils.shouldHideSystemUi(ActivityProvider.getInstance().getActivity()) && VPlayerManager.getActivePlayer().isFullScreen()) {
                ViewUtils.setSystemUiVisibility(ViewUtils.getDecorView(ActivityProvider.getInstance().getActivity()), true);
            }
        }
    }

    /**
     * Runs when this view or an ancestor changes visibility. At the end, setVisible copies the new
     * visibility onto this view, which for an ancestor change means this view follows the
     * ancestor. Otherwise visibilityChangeDelay restarts or cancels the hide message.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048593, this, changedView, visibility) == null) {
            BdVideoLog.d("BdVideoControlView", "onVisibility " + visibility + " " + getVisibility() + " changedView == this: " + (changedView == this));
            if (this.mIsEnd) {
                setVisible(visibility);
            } else {
                visibilityChangeDelay(visibility);
            }
            // Tracked whenever any view becomes VISIBLE in full mode, ancestors included. The panel
            // callback below fires only for this view.
            if (visibility == View.VISIBLE && this.playerControl.getPlayMode().equals(AbsVPlayer.PlayMode.FULL_MODE)) {
                ContinueBarTracker.trackPanelShow(true);
            }
            if (this.playerControl.getPlayMode().equals(AbsVPlayer.PlayMode.FULL_MODE) && changedView == this) {
                PanelCallback.onPanelVisibilityChanged(visibility == View.VISIBLE);
            }
        }
    }

    /**
     * Handles only the centre play button. If the player is playing, it pauses and reports state
     * 1; otherwise it resumes and reports 0. Both paths animate the drawable toggle before calling
     * the player.
     */
    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, view) == null) {
            if (view.equals(this.playButton)) {
                if (VPlayerManager.getActivePlayer().isPlaying()) {
                    this.playDrawable.animateToggle(true);
                    VPlayerManager.getVPlayer().pauseInside();
                    VideoStatsReporter.reportPlayClick(false);
                    PanelCallback.onPlayStateChanged(1);
                    return;
                }
                this.playDrawable.animateToggle(true);
                VPlayerManager.getVPlayer().resume();
                VideoStatsReporter.reportPlayClick(true);
                PanelCallback.onPlayStateChanged(0);
            }
        }
    }

    public void refreshPositionAndDuration(int duration) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048594, this, duration) == null) {
            this.seekBarHolder.refreshPositionAndDuration(duration);
        }
    }

    /**
     * Forwards to the seek bar holder, and does nothing when the holder is null.
     */
    public void setDanmakuEditVisibility(int visibility, boolean animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048599, this, new Object[]{Integer.valueOf(visibility), Boolean.valueOf(animation)}) == null) {
            if (this.seekBarHolder == null) {
                return;
            }
            this.seekBarHolder.setDanmakuEditVisibility(visibility, animation);
        }
    }

    /**
     * VISIBLE means the edit row shows. The mute view and the clarity panel move up together
     * with it.
     */
    public void setDanmakuEditVisibility(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048598, this, visibility) == null) {
            BdVideoMainView bdVideoMainView = this.mainView;
            bdVideoMainView.updataVideoMutePostion(visibility == View.VISIBLE);
            setDanmakuEditVisibility(visibility, true);
            setClarityBottomMargin(visibility == View.VISIBLE);
        }
    }

    /**
     * Switches the panel between the two precomputed margins and reapplies the params so the
     * layout picks up the change. It does nothing while the panel has no layout params.
     */
    private void setClarityBottomMargin(boolean hasDanmakuEdit) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65545, this, hasDanmakuEdit) == null) {
            if (this.clarityPanel != null && this.clarityPanel.getLayoutParams() != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.clarityPanel.getLayoutParams();
                if (hasDanmakuEdit) {
                    layoutParams.bottomMargin = bottomMarginWithBarrage;
                } else {
                    layoutParams.bottomMargin = bottomMarginNormal;
                }
                this.clarityPanel.setLayoutParams(layoutParams);
            }
        }
    }

    public void updateBarrageVisibility() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048607, this) == null) {
            this.titleBarView.updateBarrageVisibility();
        }
    }

    public void disableBarrageSend(boolean disable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048578, this, disable) == null) {
            this.titleBarView.disableBarrageSend(disable);
        }
    }

    public void disableBarrageSendForce(boolean disable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, disable) == null) {
            this.titleBarView.disableBarrageSendForce(disable);
        }
    }

    public void clearDraft() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.seekBarHolder.clearDraft();
        }
    }

    public void dismissPopup() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            this.seekBarHolder.dismissPopup();
        }
    }

    public void setHotDanmakuList(List<String> hotDanmakuList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048600, this, hotDanmakuList) == null) {
            this.seekBarHolder.setHotDanmakuList(hotDanmakuList);
        }
    }

    public void setDanmakuEditHint(String hint) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048597, this, hint) == null) {
            this.seekBarHolder.setDanmakuEditHint(hint);
        }
    }

    /**
     * Hides the danmaku edit row, the seek bar and the half button, and dismisses the popup. The
     * clarity button is hidden only for types other than offline.
     */
    public void onIdleEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048587, this) == null) {
            this.seekBarHolder.setDanmakuEditVisibility(4);
            this.seekBarHolder.updateSeekBarVisibility(false);
            if (!AbsVPlayer.VPType.VP_OFFLINE.equals(this.vpType)) {
                this.seekBarHolder.updateClarityButtonVisible(false);
            }
            this.seekBarHolder.updateHalfButtonVisible(false);
            dismissPopup();
        }
    }

    /**
     * Shows again the parts onIdleEnd hid, with the same offline rule for the clarity button. The
     * edit row and the popup are left as they are.
     */
    public void onRestoreNormalState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            this.seekBarHolder.updateSeekBarVisibility(true);
            if (!AbsVPlayer.VPType.VP_OFFLINE.equals(this.vpType)) {
                this.seekBarHolder.updateClarityButtonVisible(true);
            }
            this.seekBarHolder.updateHalfButtonVisible(true);
        }
    }
}
