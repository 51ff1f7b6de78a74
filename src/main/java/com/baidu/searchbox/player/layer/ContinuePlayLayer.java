/*
 * Shows a bar at the bottom of the player after a video completes, filled from the first entry of
 * the series' recommend list. A horizontal scale animation on the progress view acts as a
 * countdown, and when it ends the player callback is asked to play the recommended video. Player,
 * control and layer events drive show, stop, resume and dismiss. Four fields are shared across
 * those calls: hasRecommend, playbackAllowed (the stored preference), continuePlaying (the current
 * user choice) and mIsStop (countdown halted). initLayer binds the child views and builds the
 * animation that every handler uses.
 */
package com.baidu.searchbox.player.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.display.DeviceDensityUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.player.VideoPlayer2;
import com.baidu.searchbox.player.VideoPlayerWithUbc;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.searchbox.player.ubc.ContinueBarCallback;
import com.baidu.searchbox.player.ubc.UbcIdUtils;
import com.baidu.searchbox.player.ubc.UbcStatistics;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.utils.BdNetUtils;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.videoplayer.ui.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinuePlayLayer extends BaseLayer {

    /**
     * Set only by loadRecommend; show does nothing while this is false.
     */
    public boolean hasRecommend;

    /**
     * Read by playRecommend for the statistics report and the current-vid setting.
     */
    public String recommendVid;

    /**
     * 连播图层
     */
    public SimpleDraweeView posterView;
    public TextView mTitle;
    public View mProgressBar;
    public Button stopButton;
    public RelativeLayout continueBar;
    /**
     * Mirrors ConfigPreferences.isContinuePlayEnabled. It is re-read in show and rewritten by the
     * stop button.
     */
    public boolean playbackAllowed;
    /**
     * Whether the countdown should run when the bar appears. It starts equal to the stored
     * preference and is changed by the control event or a button tap.
     */
    public boolean continuePlaying;
    /**
     * True while the countdown is not running; the stop button text is kept in step with it.
     */
    public boolean mIsStop;
    /**
     * Root view returned by getContentView. stop and resume act only according to its visibility,
     * so hiding it makes both no-ops.
     */
    public FrameLayout mContainer;

    public ScaleAnimation progressAnimation;

    @Override
    public int[] getSupportedStates() {
        return new int[]{4, 3, 2};
    }

    /**
     * Returns null for players other than VideoPlayerWithUbc, and every caller checks for null
     * before reporting.
     */
    public ContinueBarCallback getStatsCallback() {
        VideoPlayer2 player = getPlayer();
        if (player instanceof VideoPlayerWithUbc) {
            return ((VideoPlayerWithUbc) player).getContinueBarCallback();
        }
        return null;
    }

    /**
     * Builds the container with the inflated bar anchored to its bottom edge, both hidden until
     * show runs.
     */
    public ContinuePlayLayer() {
        mContainer = new FrameLayout(mContext);

        continueBar = new RelativeLayout(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.bd_main_continue_bar, continueBar);
        continueBar.setBackgroundColor(mContext.getResources().getColor(R.color.video_player_continue_bar_background));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        mContainer.addView(continueBar, params);

        mContainer.setVisibility(View.GONE);
        continueBar.setVisibility(View.GONE);
    }

    @Override
    public void initLayer() {
        posterView = continueBar.findViewById(R.id.iv_poster);
        stopButton = continueBar.findViewById(R.id.bt_stop);
        mProgressBar = continueBar.findViewById(R.id.progress);
        mTitle = continueBar.findViewById(R.id.tv_title);
        setProgressBarHeight(false);
        ContinueListener listener = new ContinueListener();
        stopButton.setOnClickListener(listener);
        continueBar.setOnClickListener(listener);

        // X scales from 0 to 1 while Y stays at 1. This constructor takes the pivot in pixels, so
        // the bar grows from near its left edge.
        progressAnimation = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.5f);
        // 4000 ms in half screen; the switch events change this to 6000 ms in full screen and
        // back.
        progressAnimation.setDuration(4000);
        progressAnimation.setAnimationListener(animationListener);

        // Keeps the fully grown bar drawn after the animation ends instead of snapping back to
        // zero width.
        progressAnimation.setFillAfter(true);

        playbackAllowed = ConfigPreferences.isContinuePlayEnabled();
        continuePlaying = playbackAllowed;
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    // When the countdown animation ends, the recommended video is played
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Type 0 marks a play started by the countdown ending; taps pass 1, 2 or 3.
            playRecommend(0);
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onPlayerEvent(VideoEvent event) {

        // Completion and returning to the foreground are handled the same way: show the bar when
        // the player state allows it, otherwise halt any countdown.
        if ("player_event_on_complete".equals(event.getAction())) {
            if (canShowContinue()) {
                loadRecommend();
                show();
            } else {
                stop();
            }

        } else if ("player_event_on_prepared".equals(event.getAction()) ||
                "player_event_attach".equals(event.getAction())) {
            // Hiding the container here makes later stop and resume calls no-ops until show makes
            // it visible again.
            mContainer.setVisibility(View.GONE);

        } else if ("player_event_go_back_or_foreground".equals(event.getAction())) {
            if (canShowContinue()) {
                loadRecommend();
                show();
            } else {
                stop();
            }
        }
    }

    @Override
    public void onControlEvent(VideoEvent event) {
        if ("control_event_continue_play".equals(event.getAction())) {
            // The event must carry a Boolean under key 6, which is unboxed directly.
            boolean continuePlay = (boolean) event.getExtra(6);
            if (continuePlay) {
                resume();
            } else {
                stop();
            }
            // Stored after stop or resume so that later show calls start in the chosen state.
            continuePlaying = continuePlay;
        }

    }

    @Override
    public void onLayerEvent(VideoEvent event) {
        if ("layer_event_switch_half".equals(event.getAction())) {
            // Halts the running countdown first so the 4 s duration applies from a fresh start.
            stop();
            setProgressBarHeight(false);
            posterView.setVisibility(View.GONE);
            progressAnimation.setDuration(4000);
            if (getPlayer().isComplete()) {
                // Resume acts only when the container is already visible. Otherwise the else
                // branch reloads the recommendation and shows the bar.
                if (getPlayer().isComplete() && getPlayer().getPlayMode() == 0 && continuePlaying) {
                    resume();
                } else {
                    loadRecommend();
                    show();
                }
            }

        } else if ("layer_event_switch_full".equals(event.getAction())) {
            if (canShowContinue()) {
                // stop sets mIsStop to true, which resume needs before it will restart the
                // countdown at 6 s.
                stop();
                setProgressBarHeight(true);
                posterView.setVisibility(View.VISIBLE);
                progressAnimation.setDuration(6000);
                if (continuePlaying) {
                    resume();
                }
            } else {
                // Hides the whole layer, for example in full mode with play mode 1, where
                // canShowContinue is false.
                mContainer.setVisibility(View.GONE);
                dismiss();
            }

        } else if ("layer_event_click_share".equals(event.getAction())) {
            stop();

        } else if ("layer_event_click_replay".equals(event.getAction())) {
            dismiss();

        }
    }

    private void loadRecommend() {
        VideoPlayer2 player = getPlayer();
        BdVideoSeries videoSeries = player.getVideoSeries();
        if (videoSeries == null) {
            hasRecommend = false;
            return;
        }
        JSONObject jsonRecommendObj;
        try {
            // An empty or malformed recommend list makes getJSONObject or the parse throw, so
            // hasRecommend ends up false and show does nothing.
            JSONArray jsonArray = new JSONArray(videoSeries.getRecommendList());
            jsonRecommendObj = jsonArray.getJSONObject(0);
            if (jsonRecommendObj != null) {
                mTitle.setText(jsonRecommendObj.optString("title"));
                recommendVid = jsonRecommendObj.optString("recommendVid");
                posterView.setImageURI(jsonRecommendObj.optString("poster"));
                hasRecommend = true;
            }
        } catch (JSONException e) {
            hasRecommend = false;
            e.printStackTrace();
        }
    }

    /**
     * All three must hold. For example, a completed foreground video in half mode qualifies in any
     * play mode, but full mode with play mode 1 does not.
     */
    private boolean canShowContinue() {
        VideoPlayer2 player = getPlayer();
        return player.isComplete() && player.isForeground() &&
                (!player.isFullMode() || player.getPlayMode() != 1);
    }

    public void show() {

        // isShown is true only when the bar and its ancestors are visible, so a second show while
        // the bar is up does not restart the countdown.
        if (hasRecommend && !continueBar.isShown() && BdNetUtils.isNetUp()) {
            mContainer.setVisibility(View.VISIBLE);
            continueBar.setVisibility(View.VISIBLE);
            // Reattached because dismiss and stop set the listener to null.
            progressAnimation.setAnimationListener(animationListener);

            posterView.setVisibility(getPlayer().isFullMode() ? View.VISIBLE : View.GONE);
            playbackAllowed = ConfigPreferences.isContinuePlayEnabled();

            // Both the stored preference and the global config must allow auto play. If either
            // does not, the bar shows with the open text and no countdown.
            if (playbackAllowed && !VideoPlayerConfig.getInstance().isContinuePlayDisabled()) {
                if (continuePlaying) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    stopButton.setText(R.string.continue_bar_close);
                    mProgressBar.startAnimation(progressAnimation);
                    mIsStop = false;
                } else {
                    mProgressBar.clearAnimation();
                    mProgressBar.setVisibility(View.INVISIBLE);
                    stopButton.setText(R.string.continue_bar_open);
                    mIsStop = true;
                }
            } else {
                stopButton.setText(R.string.continue_bar_open);
                mIsStop = true;
            }

            // Reports the bar display and whether auto play is running, which is the inverse of
            // mIsStop.
            if (getStatsCallback() != null) {
                getStatsCallback().showContinueBar();
                getStatsCallback().onAutoPlayStateChanged(!mIsStop);
            }
        }
    }

    /**
     * Hides the bar but leaves mContainer visible. It detaches the listener and resets the
     * animation so the next start begins from zero width.
     */
    public void dismiss() {
        continueBar.setVisibility(View.GONE);
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
        progressAnimation.setAnimationListener(null);
        progressAnimation.cancel();
        progressAnimation.reset();
    }

    public void stop() {
        // Nothing to halt when the layer is hidden.
        if (mContainer.getVisibility() == View.GONE) {
            return;
        }

        // Only reports a change when the countdown was actually running.
        if (getStatsCallback() != null && !mIsStop) {
            getStatsCallback().onAutoPlayStateChanged(false);
        }

        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.INVISIBLE);
        stopButton.setText(R.string.continue_bar_open);
        progressAnimation.setAnimationListener(null);
        progressAnimation.cancel();
        progressAnimation.reset();

        // The bar stays visible with the open text, so a tap on the button means play now.
        mIsStop = true;
    }

    public void resume() {
        // Restarts only a halted countdown on a visible layer when both auto play switches allow
        // it.
        if (playbackAllowed && !VideoPlayerConfig.getInstance().isContinuePlayDisabled() && mIsStop
                && mContainer.getVisibility() == View.VISIBLE) {
            progressAnimation.setAnimationListener(animationListener);
            mProgressBar.startAnimation(progressAnimation);
            mProgressBar.setVisibility(View.VISIBLE);
            stopButton.setText(R.string.continue_bar_close);
            mIsStop = false;
            if (getStatsCallback() != null) {
                getStatsCallback().onAutoPlayStateChanged(true);
            }
        }
    }

    private class ContinueListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The button's meaning is taken from its current text. stop, show and resume keep that
            // text in step with mIsStop.
            if (v.equals(stopButton)) {
                if (TextUtils.equals(stopButton.getText(), mContext.getResources().getString(R.string
                        .continue_bar_open))) {
                    // Open text: play the recommendation now with type 2 and turn the stored
                    // preference on for later videos.
                    playRecommend(2);
                    ConfigPreferences.setContinuePlayEnabled(true);
                    playbackAllowed = true;
                    continuePlaying = true;
                    dismiss();
                    if (getStatsCallback() != null) {
                        getStatsCallback().onContinueSwitchClick(true);
                    }
                } else {
                    // Close text: turn the preference off and halt the countdown, leaving the bar
                    // up.
                    ConfigPreferences.setContinuePlayEnabled(false);
                    playbackAllowed = false;
                    stop();
                    if (getStatsCallback() != null) {
                        getStatsCallback().onContinueSwitchClick(false);
                    }
                }
            } else if (v.equals(continueBar)) {
                // A tap on the bar plays the recommendation, passing 3 when the countdown was
                // halted and 1 when it was running.
                playRecommend(mIsStop ? 3 : 1);
                dismiss();
                if (getStatsCallback() != null) {
                    getStatsCallback().onContinueBarClick();
                }
            }
        }
    }

    private void playRecommend(int type) {
        // The current vid is set before the report so the statistics are tied to the recommended
        // video.
        UbcIdUtils.setCurrentVid(recommendVid);
        UbcStatistics.report(UbcIdUtils.getUbcExtra(recommendVid), "V2_P1_callPlayer", null);
        mProgressBar.clearAnimation();
        getPlayer().getPlayerCallback().onContinuePlay(type);
    }

    /**
     * 设置进度条的高度，以适配全屏和半屏
     */
    private void setProgressBarHeight(boolean isFull) {
        Context context = AppRuntime.getAppContext();
        if (isFull) {
            // 57 dp in full screen, where the poster is shown, and 50 dp in half screen. The
            // existing layout params are changed in place.
            mProgressBar.getLayoutParams().height = DeviceDensityUtils.dp2px(context, 57f);
        } else {
            mProgressBar.getLayoutParams().height = DeviceDensityUtils.dp2px(context, 50f);
        }
        continueBar.invalidate();
    }
}
