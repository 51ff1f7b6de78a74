/*
 * Builds a self-contained video player view that inflates its own layout, wraps the shared player
 * from PlayerManager and drives its controls from that player's callbacks. The constructor finds
 * the views, fills the speed list, reads system brightness and music volume, and then wires the
 * click and gesture listeners. play() loads a playlist into the list adapter and attaches it to
 * the surface. PlayerEventListener turns player events into text, progress and overlay changes
 * plus Handler messages, and the listener classes reach the view's private state through the
 * static accessors. On rotation the view moves itself between its original parent and the
 * activity's content frame, and in landscape the top, bottom and lock controls slide or fade
 * together.
 */
package com.baidu.wenku.course.detail.video.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.course.detail.video.VideoPlayer;
import com.baidu.wenku.course.detail.video.adapter.SpeedAdapter;
import com.baidu.wenku.course.detail.video.adapter.VideoListAdapter;
import com.baidu.wenku.course.detail.video.model.SpeedItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class RealVideoPlayer extends FrameLayout
{
    /**
     * When $ic is set, each method that checks it first passes its call there. A non-null result
     * skips the method's own body and, for methods that return a value, supplies that value. While
     * $ic stays null, every such body runs as written.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Set in initData from the audio system service. If any step of that lookup throws, the fields
     * not yet reached keep their defaults (null or 0).
     */
    public AudioManager audioManager;
    public FrameLayout businessLayout;
    public ObjectAnimator hideBottomAnimator;
    public ObjectAnimator hideLockAnimator;
    public ObjectAnimator hideTopAnimator;
    /**
     * Whether the top and bottom panels are shown. It starts true, and showPanels and hidePanels
     * act only when it differs from the requested state, so a repeated call doesn't restart the
     * slide.
     */
    public boolean isShow;
    public int maxVolume;
    /**
     * Last total passed to onPlayProgress, kept in whatever unit the player reports and read back
     * through getDuration.
     */
    public long duration;
    public LinearLayout operateProgressLayout;
    public TextView operateTotalText;
    public TextView operateCurrentText;
    public LinearLayout operateVoiceLayout;
    public VideoPlayerLineView voiceLineView;
    public ImageView voiceView;
    public LinearLayout operateLightLayout;
    public VideoPlayerLineView lightLineView;
    public VideoPlayerCoverLayout fingerOperateLayout;
    public VideoPlayerLockView lockCoverView;
    public ImageView lockView;
    public ObjectAnimator showBottomAnimator;
    public ObjectAnimator showLockAnimator;
    public ObjectAnimator showTopAnimator;
    public Handler handler;
    public TextView replayText;
    /**
     * Starts at 5 and is reset to 5 by onStateChanged. onVideoChanged writes its current value
     * into the next-lesson prompt.
     */
    public int countdown;
    public TextView nextDescText;
    public Context mContext;
    /**
     * The parent this view had before moving into the activity's content frame in landscape; the
     * portrait branch re-adds the view there. It is not cleared after that return, so the next
     * landscape switch simply overwrites it.
     */
    public ViewGroup parent;
    public Fragment mFragment;
    public VideoPlayer playerController;
    public PlayerWatchListener playerWatchListener;
    public PlayerView playerView;
    public LinearLayout bottomOperateLayout;
    public ImageView playOrPauseView;
    public ImageView nextView;
    public TextView progressText;
    public TextView splitText;
    public TextView totalText;
    public LinearLayout diyLayout;
    public TextView speedText;
    public TextView qualityText;
    public TextView listText;
    public ImageView changeWholeView;
    public VideoPlayerProgressView progressLineView;
    public RelativeLayout speedLayout;
    public RecyclerView speedRecycler;
    public List<SpeedItem> speedList;
    public SpeedAdapter speedAdapter;
    public RelativeLayout videoListLayout;
    public RecyclerView videoListRecycler;
    public VideoListAdapter videoListAdapter;
    public RelativeLayout topOperateLayout;
    public ImageView backView;
    public TextView titleText;
    public ImageView mCollectIv;
    public ImageView shareView;
    /**
     * Screen brightness as a 0..1 fraction, read from system settings in initData; it falls back
     * to 1.0 when that read fails.
     */
    public float brightness;
    public int volume;
    /**
     * Whether the lock icon is faded in. It starts true, and showLockIcon and hideLockIcon animate
     * only when this value actually changes.
     */
    public boolean lockIconShown;

    /**
     * These static accessors let the listener classes read and change this view's private state
     * and call its private methods. Setters return the value they assign. The increment and
     * decrement helpers use postfix operators and so return the value before the change; for
     * example, decrementCountdown with countdown 5 returns 5 and leaves 4.
     */
    public static TextView getTotalText(RealVideoPlayer player) {
        return player.totalText;
    }

    public static FrameLayout getBusinessLayout(RealVideoPlayer player) {
        return player.businessLayout;
    }

    public static TextView getTitleText(RealVideoPlayer player) {
        return player.titleText;
    }

    public static ImageView getPlayOrPauseView(RealVideoPlayer player) {
        return player.playOrPauseView;
    }

    public static int getCountdown(RealVideoPlayer player) {
        return player.countdown;
    }

    public static TextView getNextDescText(RealVideoPlayer player) {
        return player.nextDescText;
    }

    public static TextView getReplayText(RealVideoPlayer player) {
        return player.replayText;
    }

    public static TextView getOperateTotalText(RealVideoPlayer player) {
        return player.operateTotalText;
    }

    public static void showControls(RealVideoPlayer player) {
        player.showPanels();
    }

    public static void hideControls(RealVideoPlayer player) {
        player.hidePanels();
    }

    public static int decrementCountdown(RealVideoPlayer player) {
        return player.countdown--;
    }

    public static LinearLayout getOperateLightLayout(RealVideoPlayer player) {
        return player.operateLightLayout;
    }

    public static LinearLayout getOperateVoiceLayout(RealVideoPlayer player) {
        return player.operateVoiceLayout;
    }

    public static LinearLayout getOperateProgressLayout(RealVideoPlayer player) {
        return player.operateProgressLayout;
    }

    public static ObjectAnimator getShowLockAnimator(RealVideoPlayer player) {
        return player.showLockAnimator;
    }

    public static ObjectAnimator getHideLockAnimator(RealVideoPlayer player) {
        return player.hideLockAnimator;
    }

    /**
     * Stores the value exactly as given, with no range check.
     */
    public static float setBrightness(RealVideoPlayer player, float brightness) {
        player.brightness = brightness;
        return brightness;
    }

    public static int setVolume(RealVideoPlayer player, int volume) {
        player.volume = volume;
        return volume;
    }

    public static Context getHostContext(RealVideoPlayer player) {
        return player.mContext;
    }

    public static TextView setNextDescText(RealVideoPlayer player, TextView nextDescText) {
        player.nextDescText = nextDescText;
        return nextDescText;
    }

    public static String formatTime(RealVideoPlayer player, long time) {
        return player.formatTime(time);
    }

    public static void setOperateVisibility(RealVideoPlayer player, boolean showLight, boolean showProgress, boolean showVoice) {
        player.setOperateVisibility(showLight, showProgress, showVoice);
    }

    public static int setCountdown(RealVideoPlayer player, int countdown) {
        player.countdown = countdown;
        return countdown;
    }

    public static long setDuration(RealVideoPlayer player, long duration) {
        player.duration = duration;
        return duration;
    }

    public static Handler getHandler(RealVideoPlayer player) {
        return player.handler;
    }

    public static TextView setReplayText(RealVideoPlayer player, TextView replayText) {
        player.replayText = replayText;
        return replayText;
    }

    public static Fragment getFragment(RealVideoPlayer player) {
        return player.mFragment;
    }

    public static VideoPlayer getPlayerController(RealVideoPlayer player) {
        return player.playerController;
    }

    public static RelativeLayout getSpeedLayout(RealVideoPlayer player) {
        return player.speedLayout;
    }

    public static RelativeLayout getVideoListLayout(RealVideoPlayer player) {
        return player.videoListLayout;
    }

    public static VideoPlayerProgressView getProgressLineView(RealVideoPlayer player) {
        return player.progressLineView;
    }

    public static AudioManager getAudioManager(RealVideoPlayer player) {
        return player.audioManager;
    }

    public static int decrementVolume(RealVideoPlayer player) {
        return player.volume--;
    }

    public static int getVolume(RealVideoPlayer player) {
        return player.volume;
    }

    public static VideoPlayerLineView getVoiceLineView(RealVideoPlayer player) {
        return player.voiceLineView;
    }

    public static ImageView getVoiceView(RealVideoPlayer player) {
        return player.voiceView;
    }

    public static int incrementVolume(RealVideoPlayer player) {
        return player.volume++;
    }

    public static int getMaxVolume(RealVideoPlayer player) {
        return player.maxVolume;
    }

    public static float getBrightness(RealVideoPlayer player) {
        return player.brightness;
    }

    public static VideoPlayerLineView getLightLineView(RealVideoPlayer player) {
        return player.lightLineView;
    }

    public static long getDuration(RealVideoPlayer player) {
        return player.duration;
    }

    public static TextView getOperateCurrentText(RealVideoPlayer player) {
        return player.operateCurrentText;
    }

    public static ImageView getLockView(RealVideoPlayer player) {
        return player.lockView;
    }

    public static VideoPlayerLockView getLockCoverView(RealVideoPlayer player) {
        return player.lockCoverView;
    }

    public static boolean isLockIconShown(RealVideoPlayer player) {
        return player.lockIconShown;
    }

    public static void hideLockIcon(RealVideoPlayer player) {
        player.hideLockIcon();
    }

    public static void showLockIcon(RealVideoPlayer player) {
        player.showLockIcon();
    }

    public static TextView getSpeedText(RealVideoPlayer player) {
        return player.speedText;
    }

    public static VideoListAdapter getVideoListAdapter(RealVideoPlayer player) {
        return player.videoListAdapter;
    }

    public static TextView getProgressText(RealVideoPlayer player) {
        return player.progressText;
    }

    /**
     * Only stores the fragment; within this class it is read back through getFragment.
     */
    public void setMFragment(Fragment mFragment) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, mFragment) == null) {
            this.mFragment = mFragment;
        }

    }

    /**
     * Hidden overlays use GONE so they take no layout space.
     */
    private void setOperateVisibility(boolean showLight, boolean showProgress, boolean showVoice) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65574, this, new Object[]{showLight, showProgress, showVoice}) == null) {
            // Each overlay gets its own flag, so any combination is possible, including all three
            // hidden. For example, (false, true, false) leaves only the progress overlay visible.
            int visibility;
            if (showLight) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.operateLightLayout.setVisibility(visibility);
            if (showProgress) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.operateProgressLayout.setVisibility(visibility);
            if (showVoice) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            this.operateVoiceLayout.setVisibility(visibility);
        }

    }

    public RealVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public RealVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three init steps depend on this order: initData uses the recyclers and line views that
     * initView finds, and initEvent attaches listeners to the adapters that initData creates.
     * countdown, lockIconShown and isShow are set before these steps so that the countdown and the
     * panel and lock toggles start from their shown state.
     */
    public RealVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.countdown = 5;
        this.handler = new PlayerHandler(this);
        this.lockIconShown = true;
        this.isShow = true;
        this.mContext = context;
        this.initView(context);
        this.initData();
        this.initEvent();
    }

    /**
     * Inflates the player layout directly into this FrameLayout and caches each child the class
     * touches. The two recyclers get vertical linear layout managers here because initData
     * attaches adapters to them next.
     */
    private void initView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65583, this, context) == null) {
            LayoutInflater.from(context).inflate(R.layout.layout_video_player, this);
            this.playerView = (PlayerView) this.findViewById(R.id.pv_surface);
            this.bottomOperateLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_operate);
            this.playOrPauseView = (ImageView) this.findViewById(R.id.iv_play_or_pause);
            this.nextView = (ImageView) this.findViewById(R.id.iv_next);
            this.progressText = (TextView) this.findViewById(R.id.tv_progress);
            this.splitText = (TextView) this.findViewById(R.id.tv_split);
            this.totalText = (TextView) this.findViewById(R.id.tv_total);
            this.diyLayout = (LinearLayout) this.findViewById(R.id.ll_diy);
            this.speedText = (TextView) this.findViewById(R.id.tv_speed);
            this.qualityText = (TextView) this.findViewById(R.id.tv_quality);
            this.listText = (TextView) this.findViewById(R.id.tv_list);
            this.changeWholeView = (ImageView) this.findViewById(R.id.iv_change_whole);
            this.progressLineView = (VideoPlayerProgressView) this.findViewById(R.id.pv_progress_line);
            this.speedLayout = (RelativeLayout) this.findViewById(R.id.rl_speed_layout);
            this.speedRecycler = (RecyclerView) this.findViewById(R.id.rv_speed_container);
            this.speedRecycler.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.videoListLayout = (RelativeLayout) this.findViewById(R.id.rl_video_list_layout);
            this.videoListRecycler = (RecyclerView) this.findViewById(R.id.rv_video_list_container);
            this.videoListRecycler.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.topOperateLayout = (RelativeLayout) this.findViewById(R.id.rl_top_operate);
            this.backView = (ImageView) this.findViewById(R.id.iv_back);
            this.titleText = (TextView) this.findViewById(R.id.tv_video_title);
            this.mCollectIv = (ImageView) this.findViewById(R.id.iv_collect);
            this.shareView = (ImageView) this.findViewById(R.id.iv_share);
            this.lockView = (ImageView) this.findViewById(R.id.iv_lock);
            this.lockCoverView = (VideoPlayerLockView) this.findViewById(R.id.lv_lock_cover);
            this.fingerOperateLayout = (VideoPlayerCoverLayout) this.findViewById(R.id.cl_finger_operate);
            this.operateLightLayout = (LinearLayout) this.findViewById(R.id.ll_operate_light);
            this.lightLineView = (VideoPlayerLineView) this.findViewById(R.id.lv_light);
            this.operateVoiceLayout = (LinearLayout) this.findViewById(R.id.ll_operate_voice);
            this.voiceLineView = (VideoPlayerLineView) this.findViewById(R.id.lv_voice);
            this.voiceView = (ImageView) this.findViewById(R.id.iv_voice);
            this.operateProgressLayout = (LinearLayout) this.findViewById(R.id.ll_operate_progress);
            this.operateCurrentText = (TextView) this.findViewById(R.id.tv_operate_current);
            this.operateTotalText = (TextView) this.findViewById(R.id.tv_operate_total);
            this.businessLayout = (FrameLayout) this.findViewById(R.id.fl_business_layout);
        }

    }

    /**
     * Builds the five playback speeds and creates both adapters; the video list starts empty until
     * play() refreshes it. It then lets the host bind the collect icon and reads the starting
     * brightness and volume, each inside its own try so that one failure doesn't stop the other.
     */
    private void initData() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65581, this) == null) {
            this.speedList = new ArrayList<>();
            this.speedList.add(new SpeedItem("0.5X", 0.5F));
            this.speedList.add(new SpeedItem("0.75X", 0.75F));
            // Only the 1.0X entry is built with the extra true argument.
            this.speedList.add(new SpeedItem("1.0X", 1.0F, true));
            this.speedList.add(new SpeedItem("1.5X", 1.5F));
            this.speedList.add(new SpeedItem("2.0X", 2.0F));
            this.speedAdapter = new SpeedAdapter(this.mContext, this.speedList);
            this.speedRecycler.setAdapter(this.speedAdapter);
            this.videoListAdapter = new VideoListAdapter(this.mContext, null);
            this.videoListRecycler.setAdapter(this.videoListAdapter);
            Context context = this.mContext;
            // A host context that implements OnOperateClickListener receives the collect icon to
            // bind; with any other host the icon is left as inflated.
            if (context instanceof OnOperateClickListener) {
                ((OnOperateClickListener) context).bindCollectData(this.mCollectIv);
            }

            // System brightness is 0..255; keep it as a 0..1 fraction
            try {
                int systemBrightness = Settings.System.getInt(this.mContext.getContentResolver(), "screen_brightness");
                // For example, a system value of 128 gives 128/255 ≈ 0.50; anything above 255 is
                // capped at 1.0.
                this.brightness = (float) systemBrightness / 255.0F;
                if (this.brightness > 1.0F) {
                    this.brightness = 1.0F;
                }

                // The light line gets the same argument shape as the voice line below: the top of
                // the range first and the raw current value second, not the fraction.
                this.lightLineView.setData(255, systemBrightness);
            } catch (Exception e) {
                e.printStackTrace();
                this.brightness = 1.0F;
            }

            // Stream 3 is the music stream
            try {
                // "audio" is the standard key for the audio service. A failure anywhere here is
                // printed, and the fields not yet set and the voice line view stay untouched.
                this.audioManager = (AudioManager) this.mContext.getSystemService("audio");
                this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                this.volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.voiceLineView.setData(this.maxVolume, this.volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wires up the back, share, collect, play/pause, next, speed, list and expand buttons, the
     * progress bar's point actions, and finger gestures on the cover layout. It also connects the
     * lock button and lock cover, the taps on the speed and video list panels, and item selection
     * in both adapters.
     */
    private void initEvent() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65582, this) == null) {
            this.backView.setOnClickListener(new RealVideoPlayer$1(this));
            this.shareView.setOnClickListener(new RealVideoPlayer$12(this));
            this.mCollectIv.setOnClickListener(new RealVideoPlayer$13(this));
            this.playOrPauseView.setOnClickListener(new RealVideoPlayer$14(this));
            this.nextView.setOnClickListener(new RealVideoPlayer$15(this));
            this.progressLineView.setPointActionListener(new RealVideoPlayer$16(this));
            this.speedText.setOnClickListener(new RealVideoPlayer$17(this));
            this.listText.setOnClickListener(new RealVideoPlayer$18(this));
            this.changeWholeView.setOnClickListener(new RealVideoPlayer$19(this));
            this.fingerOperateLayout.setCoverEventListener(new CoverGestureListener(this));
            this.lockView.setOnClickListener(new LockButtonClickListener(this));
            this.lockCoverView.setOnClickListener(new LockIconClickListener(this));
            this.speedLayout.setOnClickListener(new SpeedPanelHideClickListener(this));
            this.videoListLayout.setOnClickListener(new VideoListHideClickListener(this));
            this.speedAdapter.setOnSpeedItemClick(new SpeedSelectListener(this));
            this.videoListAdapter.setOnVideoItemClick(new VideoSelectListener(this));
        }

    }

    /**
     * Refreshes the list adapter with the playlist, then hands the list and start index to the
     * shared player for this surface. The shared player and the event listener are fetched and
     * registered only when no controller exists yet, so later calls reuse them.
     */
    public void play(List<VideoEntity> list, int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048582, this, list, index) == null) {
            this.videoListAdapter.refreshData(list);
            if (this.playerController == null) {
                this.playerController = PlayerManager.getPlayer();
                this.playerWatchListener = new PlayerEventListener();
                this.playerController.addWatchListener(this.playerWatchListener);
            }

            this.playerController.attachPlaylist(this.playerView, list, index);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Moves the view between its own parent and the activity's content frame when orientation
        // changes, switching which controls are visible and where the progress bar sits. Any
        // exception, such as a context that is not an Activity, is printed and the remaining steps
        // are skipped.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, configuration) == null) {
            super.onConfigurationChanged(configuration);
            try {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape: move the player into the activity's content view to fill the screen
                    FrameLayout content = (FrameLayout) ((Activity) this.mContext).findViewById(android.R.id.content);
                    ViewGroup currentParent = (ViewGroup) this.getParent();
                    // Already being inside the content frame means the move is done, and this
                    // return comes before any message is touched, so a pending message 3 is left
                    // as it was.
                    if (currentParent == content) {
                        return;
                    }

                    // Pending message 3 is dropped before the move and sent again 5000 ms after
                    // it, at the end of the method.
                    this.handler.removeMessages(3);
                    this.parent = currentParent;
                    // If the view is attached, removing and re-adding it runs onDetachedFromWindow
                    // and onAttachedToWindow. Those calls unregister and re-register the player
                    // listener and clear and re-set the keep-screen-on flag.
                    currentParent.removeView(this);
                    // The player fills the content view.
                    content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Landscape hides the expand button and shows diyLayout, lock, next, the time
                    // separator and the title. The progress bar is then taken out of the
                    // separator's row and appended to the first child of the bottom panel.
                    this.changeWholeView.setVisibility(View.GONE);
                    this.diyLayout.setVisibility(View.VISIBLE);
                    this.lockView.setVisibility(View.VISIBLE);
                    this.nextView.setVisibility(View.VISIBLE);
                    this.splitText.setVisibility(View.VISIBLE);
                    this.titleText.setVisibility(View.VISIBLE);
                    ((ViewGroup) this.splitText.getParent()).removeView(this.progressLineView);
                    ((ViewGroup) this.bottomOperateLayout.getChildAt(0)).addView(this.progressLineView);
                } else {
                    // Portrait: put the player back into its original parent
                    ViewGroup currentParent = (ViewGroup) this.getParent();
                    // With no saved parent the view never moved. If it is already back in that
                    // parent, there is nothing to undo, and message 3 is left alone.
                    if (this.parent == null || currentParent == this.parent) {
                        return;
                    }

                    this.handler.removeMessages(3);
                    // The layout params are replaced after removal so the view is re-added at
                    // MATCH_PARENT. Without a saved old parent the branch has already returned.
                    currentParent.removeView(this);
                    this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (this.parent != null) {
                        this.parent.addView(this);
                    }

                    // Visibility here mirrors the landscape branch, and the progress bar returns
                    // to the separator's row at index 2.
                    this.changeWholeView.setVisibility(View.VISIBLE);
                    this.diyLayout.setVisibility(View.GONE);
                    this.lockView.setVisibility(View.GONE);
                    this.nextView.setVisibility(View.GONE);
                    this.splitText.setVisibility(View.GONE);
                    this.titleText.setVisibility(View.GONE);
                    ((ViewGroup) this.bottomOperateLayout.getChildAt(0)).removeView(this.progressLineView);
                    ((ViewGroup) this.splitText.getParent()).addView(this.progressLineView, 2);
                }

                // Only a real move reaches this line, so the timer for message 3 restarts from the
                // moment of rotation.
                this.handler.sendEmptyMessageDelayed(3, 5000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        // Registers the event listener on every attach, fetching the shared player first if play()
        // hasn't run yet, and sets keep-screen-on on the host window; onDetachedFromWindow undoes
        // both. The cast requires the context to be an Activity.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            super.onAttachedToWindow();
            if (this.playerController == null) {
                this.playerController = PlayerManager.getPlayer();
                this.playerWatchListener = new PlayerEventListener();
            }

            this.playerController.addWatchListener(this.playerWatchListener);
            // Keep the screen on while the player is shown
            ((Activity) this.mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Interceptable interceptable = $ic;
        // Clears flag 128, which is FLAG_KEEP_SCREEN_ON, the flag set on attach. It then
        // unregisters the listener so a detached view stops receiving player events.
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            ((Activity) this.mContext).getWindow().clearFlags(128);
            if (this.playerController != null) {
                this.playerController.removeWatchListener(this.playerWatchListener);
            }

            super.onDetachedFromWindow();
        }
    }

    /**
     * Joins parseMin and parseSec as minutes and seconds. For example, 3725 becomes "62:05": there
     * is no hour field, so the minutes keep growing past 59.
     */
    private String formatTime(long time) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeJ(65568, this, time);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        return this.parseMin(time) + ":" + this.parseSec(time);
    }

    public String parseMin(long time) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeJ(1048580, this, time);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        // Whole minutes come from integer division. 0 is spelled "00", 1 to 9 get a leading zero
        // (7 gives "07"), and 10 or more print as they are.
        long minutes = time / 60L;
        String text;
        if (minutes == 0L) {
            text = "00";
        } else {
            StringBuilder builder;
            if (minutes < 10L) {
                builder = new StringBuilder();
                builder.append("0");
                builder.append(minutes);
            } else {
                builder = new StringBuilder();
                builder.append(minutes);
                builder.append("");
            }
            text = builder.toString();
        }

        return text;
    }

    public String parseSec(long time) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeJ(1048581, this, time);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        // The remainder after whole minutes, padded to two digits. For example, 65 leaves 5 and
        // gives "05", while 59 gives "59".
        long seconds = time % 60L;
        StringBuilder builder;
        if (seconds < 10L) {
            builder = new StringBuilder();
            builder.append("0");
            builder.append(seconds);
        } else {
            builder = new StringBuilder();
            builder.append(seconds);
            builder.append("");
        }

        return builder.toString();
    }

    /**
     * Does nothing when the icon is already shown. updateLockAnimators ends any running fade
     * first, so a fade-out in progress can't finish after this fade-in starts.
     */
    private void showLockIcon() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65561, this) == null) && !this.lockIconShown) {
            this.lockIconShown = true;
            this.updateLockAnimators();
            if (this.showLockAnimator != null) {
                this.showLockAnimator.start();
            }

        }
    }

    /**
     * Mirrors showLockIcon: it acts only while the icon is shown and flips the flag before
     * animating, so a repeat call during the fade is ignored.
     */
    private void hideLockIcon() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65562, this) == null) && this.lockIconShown) {
            this.lockIconShown = false;
            this.updateLockAnimators();
            if (this.hideLockAnimator != null) {
                this.hideLockAnimator.start();
            }

        }
    }

    /**
     * Works only in landscape and only while the panels are hidden; in portrait, isShow stays as
     * it was. Both panels slide in, and the lock icon then fades in unless it is already shown.
     */
    private void showPanels() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65563, this) == null) && !this.isShow && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isShow = true;
            this.updateBottomAnimators();
            if (this.showBottomAnimator != null) {
                this.showBottomAnimator.start();
            }

            this.updateTopAnimators();
            if (this.showTopAnimator != null) {
                this.showTopAnimator.start();
            }

            this.showLockIcon();
        }

    }

    /**
     * Uses the same gating as showPanels. It slides both panels out and then hides the lock icon,
     * whose own flag keeps it from fading out twice.
     */
    private void hidePanels() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65564, this) == null) && this.isShow && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isShow = false;
            this.updateBottomAnimators();
            if (this.hideBottomAnimator != null) {
                this.hideBottomAnimator.start();
            }

            this.updateTopAnimators();
            if (this.hideTopAnimator != null) {
                this.hideTopAnimator.start();
            }

            this.hideLockIcon();
        }

    }

    /**
     * Builds the bottom panel's slide animators on first use and ends any that are running, so the
     * caller's start() begins from a settled position. The distance is 55 dp in pixels, for
     * example 165 px at density 3.0, and is fixed when the animators are first built.
     */
    private void updateBottomAnimators() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65565, this) == null) {
            float offset = this.getResources().getDisplayMetrics().density * 55.0F;
            if (this.showBottomAnimator == null) {
                this.showBottomAnimator = ObjectAnimator.ofFloat(this.bottomOperateLayout, "translationY", new float[]{offset, 0.0F});
            }

            if (this.hideBottomAnimator == null) {
                this.hideBottomAnimator = ObjectAnimator.ofFloat(this.bottomOperateLayout, "translationY", new float[]{0.0F, offset});
            }

            if (this.showBottomAnimator != null) {
                if (this.showBottomAnimator.isRunning()) {
                    this.showBottomAnimator.end();
                }
            }

            if (this.hideBottomAnimator != null) {
                if (this.hideBottomAnimator.isRunning()) {
                    this.hideBottomAnimator.end();
                }
            }

        }
    }

    /**
     * Works like the bottom animators, but the panel slides upward by its own height. That height
     * is read only when the animators are first created, so later size changes don't reach them.
     */
    private void updateTopAnimators() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65566, this) == null) {
            float offset = (float) this.topOperateLayout.getHeight();
            if (this.showTopAnimator == null) {
                this.showTopAnimator = ObjectAnimator.ofFloat(this.topOperateLayout, "translationY", new float[]{-offset, 0.0F});
            }

            if (this.hideTopAnimator == null) {
                this.hideTopAnimator = ObjectAnimator.ofFloat(this.topOperateLayout, "translationY", new float[]{0.0F, -offset});
            }

            if (this.showTopAnimator != null) {
                if (this.showTopAnimator.isRunning()) {
                    this.showTopAnimator.end();
                }
            }

            if (this.hideTopAnimator != null) {
                if (this.hideTopAnimator.isRunning()) {
                    this.hideTopAnimator.end();
                }
            }

        }
    }

    /**
     * Fade animators for the lock icon, between alpha 0 and 1. They are built once, with their
     * listeners attached before the target is set to lockView, and any running fade is ended just
     * as with the panel animators.
     */
    private void updateLockAnimators() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65567, this) == null) {
            if (this.showLockAnimator == null) {
                this.showLockAnimator = ObjectAnimator.ofFloat((Object) null, "alpha", new float[]{0.0F, 1.0F});
                this.showLockAnimator.addListener(new RealVideoPlayer$10(this));
                this.showLockAnimator.setTarget(this.lockView);
            }

            if (this.hideLockAnimator == null) {
                this.hideLockAnimator = ObjectAnimator.ofFloat((Object) null, "alpha", new float[]{1.0F, 0.0F});
                this.hideLockAnimator.addListener(new RealVideoPlayer$11(this));
                this.hideLockAnimator.setTarget(this.lockView);
            }

            if (this.showLockAnimator != null) {
                if (this.showLockAnimator.isRunning()) {
                    this.showLockAnimator.end();
                }
            }

            if (this.hideLockAnimator != null) {
                if (this.hideLockAnimator.isRunning()) {
                    this.hideLockAnimator.end();
                }
            }

        }
    }

    /**
     * Handles a request to leave landscape and does nothing in portrait. With the lock button
     * selected, only the lock icon is brought back and the orientation stays. Otherwise, for an
     * Activity host, the panels are shown and sensor portrait is requested.
     */
    public void changePor() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.lockView.isSelected()) {
                this.showLockIcon();
            } else if (this.mContext instanceof Activity) {
                // The panels are shown first, while the
                // configuration still reads landscape; showPanels ignores calls in portrait.
                this.showPanels();
                ((Activity) this.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

        }
    }

    /**
     * Receives the shared player's events for this view and turns them into text, progress and
     * overlay updates plus messages to the handler. It reaches the outer view only through its
     * static accessors.
     */
    class PlayerEventListener implements PlayerWatchListener
    {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public final RealVideoPlayer player = RealVideoPlayer.this;

        /**
         * With $ic set, construction is first offered to it through an init context carrying the
         * outer view. When bit 1 of the returned flag is set, the context also gets this object
         * and the init body runs.
         */
        private PlayerEventListener() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                initContext.initArgs = new Object[]{RealVideoPlayer.this};
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                }
            }
        }

        /**
         * Resets the view for a newly selected item; position -1 skips the list refresh. The
         * progress bar goes to 0 and both time texts to "00:00". The next-lesson overlay from
         * onVideoChanged is torn down along with its pending message 4 and cached texts, and the
         * countdown returns to 5.
         */
        @Override
        public void onStateChanged(int position) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeI(1048585, this, position) == null) {
                if (position != -1) {
                    RealVideoPlayer.getVideoListAdapter(RealVideoPlayer.this).refreshData(position);
                }

                RealVideoPlayer.getProgressLineView(RealVideoPlayer.this).setProgress(0.0F);
                RealVideoPlayer.getProgressText(RealVideoPlayer.this).setText("00:00");
                RealVideoPlayer.getTotalText(RealVideoPlayer.this).setText("00:00");
                RealVideoPlayer.getBusinessLayout(RealVideoPlayer.this).removeAllViews();
                RealVideoPlayer.getHandler(RealVideoPlayer.this).removeMessages(4);
                RealVideoPlayer.setNextDescText(RealVideoPlayer.this, (TextView) null);
                RealVideoPlayer.setReplayText(RealVideoPlayer.this, (TextView) null);
                RealVideoPlayer.setCountdown(RealVideoPlayer.this, 5);
                // Message 3 is cancelled in any orientation, while message 1 is sent only in
                // landscape. The title then shows the controller's current id.
                RealVideoPlayer.getHandler(RealVideoPlayer.this).removeMessages(3);
                if (RealVideoPlayer.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(1);
                }

                RealVideoPlayer.getTitleText(RealVideoPlayer.this).setText(RealVideoPlayer.getPlayerController(RealVideoPlayer.this).getCurrentId());
            }
        }

        /**
         * onBuffering, onPlayerReady and onProgressUpdate do nothing beyond the $ic check.
         */
        @Override
        public void onBuffering() {
            Interceptable interceptable = $ic;
            if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
                return;
            }

        }

        @Override
        public void onPlayerReady(VideoEntity entity) {
            Interceptable interceptable = $ic;
            if (interceptable != null && interceptable.invokeL(1048579, this, entity) != null) {
                return;
            }

        }

        /**
         * The play/pause icon is selected when a video is prepared and deselected in
         * onVideoCompleted.
         */
        @Override
        public void onVideoPrepared(VideoEntity entity) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048583, this, entity) == null) {
                RealVideoPlayer.getPlayOrPauseView(RealVideoPlayer.this).setSelected(true);
            }
        }

        @Override
        public void onProgressUpdate(VideoEntity entity, long position) {
            Interceptable interceptable = $ic;
            if (interceptable != null && interceptable.invokeLJ(1048580, this, entity, position) != null) {
                return;
            }

        }

        /**
         * Each call redraws the progress bar and all three time texts from current and total, then
         * stores total in duration.
         */
        @Override
        public void onPlayProgress(VideoEntity entity, long current, long total, float progress, int i) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeCommon(1048581, this, new Object[]{entity, current, total, progress, i}) == null) {
                RealVideoPlayer.getProgressLineView(RealVideoPlayer.this).setProgress(progress);
                RealVideoPlayer.getProgressText(RealVideoPlayer.this).setText(RealVideoPlayer.formatTime(RealVideoPlayer.this, current));
                RealVideoPlayer.getTotalText(RealVideoPlayer.this).setText(RealVideoPlayer.formatTime(RealVideoPlayer.this, total));
                RealVideoPlayer.getOperateTotalText(RealVideoPlayer.this).setText(RealVideoPlayer.formatTime(RealVideoPlayer.this, total));
                RealVideoPlayer.setDuration(RealVideoPlayer.this, total);
            }
        }

        /**
         * An unplayable next item is skipped by advancing the controller again. A null or playable
         * next item sends messages 5 and 2 and shows the next-lesson overlay.
         */
        @Override
        public void onVideoChanged(VideoEntity previous, VideoEntity next) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048582, this, previous, next) == null) {
                if (next != null && !next.canPlay()) {
                    if (RealVideoPlayer.getPlayerController(RealVideoPlayer.this) != null) {
                        RealVideoPlayer.getPlayerController(RealVideoPlayer.this).next();
                    }

                } else {
                    RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(5);
                    RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(2);
                    // With attachToRoot true, inflate returns the business layout itself, so the
                    // lookups below search the whole overlay container.
                    ViewGroup group = (ViewGroup) LayoutInflater.from(RealVideoPlayer.getHostContext(RealVideoPlayer.this)).inflate(R.layout.view_play_next, RealVideoPlayer.getBusinessLayout(RealVideoPlayer.this), true);
                    RealVideoPlayer.setNextDescText(RealVideoPlayer.this, (TextView) group.findViewById(R.id.tv_next_desc));
                    RealVideoPlayer.setReplayText(RealVideoPlayer.this, (TextView) group.findViewById(R.id.tv_replay));
                    // The prompt ends with the current countdown followed by "s"; a fresh
                    // countdown of 5 gives a prompt ending in "5s".
                    StringBuilder builder = new StringBuilder();
                    builder.append("即将播放下一节课 ");
                    builder.append(RealVideoPlayer.getCountdown(RealVideoPlayer.this));
                    builder.append("s");
                    RealVideoPlayer.getNextDescText(RealVideoPlayer.this).setText(builder.toString());
                    RealVideoPlayer.getReplayText(RealVideoPlayer.this).setOnClickListener(new ReplayClickListener(this));
                    // Message 4 goes out after one second; onStateChanged cancels it when a new
                    // item starts.
                    RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessageDelayed(4, 1000L);
                }
            }
        }

        @Override
        public void onVideoCompleted(VideoEntity entity) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048584, this, entity) == null) {
                RealVideoPlayer.getPlayOrPauseView(RealVideoPlayer.this).setSelected(false);
            }
        }

        /**
         * Unless $ic supplies a value, this always answers false, after cancelling messages 3 and
         * 6 and sending message 7.
         */
        @Override
        public boolean canContinue() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeV(1048577, this);
                if (result != null) {
                    return result.booleanValue;
                }
            }

            RealVideoPlayer.getHandler(RealVideoPlayer.this).removeMessages(3);
            RealVideoPlayer.getHandler(RealVideoPlayer.this).removeMessages(6);
            RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(7);
            return false;
        }

        /**
         * Refreshes the title from the controller and sends messages 5 and 2, the same pair sent
         * by onVideoChanged and onError.
         */
        @Override
        public void onPlayStart() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                RealVideoPlayer.getTitleText(RealVideoPlayer.this).setText(RealVideoPlayer.getPlayerController(RealVideoPlayer.this).getCurrentId());
                RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(5);
                RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(2);
            }
        }

        /**
         * Replaces anything in the business layout with the error view. Inflating with
         * attachToRoot false returns the error view itself, which is then added by hand so that
         * the click listener sits on it rather than on the container.
         */
        @Override
        public void onError() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
                RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(5);
                RealVideoPlayer.getHandler(RealVideoPlayer.this).sendEmptyMessage(2);
                RealVideoPlayer.getBusinessLayout(RealVideoPlayer.this).removeAllViews();
                View errorView = LayoutInflater.from(RealVideoPlayer.getHostContext(RealVideoPlayer.this)).inflate(R.layout.view_video_error, RealVideoPlayer.getBusinessLayout(RealVideoPlayer.this), false);
                RealVideoPlayer.getBusinessLayout(RealVideoPlayer.this).addView(errorView);
                errorView.setOnClickListener(new ContinueClickListener(this));
            }
        }
    }

    /**
     * Optional contract for the hosting context. If the context implements it, initData passes the
     * collect icon to bindCollectData.
     */
    public interface OnOperateClickListener {
        void bindCollectData(View view);

        void onCollectClick(View view);

        void onShareClick();
    }
}
