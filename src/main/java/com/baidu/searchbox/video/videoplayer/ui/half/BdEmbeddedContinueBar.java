/*
 * Shows a banner over the half-screen player with the next title and a countdown bar that scales
 * to full width over four seconds. When that animation ends, it reports action 0 to PanelCallback
 * and hides itself. show() decides whether the countdown runs, based on the play mode, the stored
 * auto-continue preference and mIsStop. stop(), resume() and dismiss() pause, restart or tear down
 * the countdown. One click listener handles the button, which flips the stored preference, and
 * taps on the bar, which report action 3 or 1. The mIsStop, isContinueEnabled, scaleAnimation and
 * sourceId fields carry state between these calls.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.vplayer.PlayerIdHelper;
import com.baidu.searchbox.videoplayer.old.R;

public class BdEmbeddedContinueBar extends RelativeLayout {
    /**
     * Countdown length in milliseconds, equal to the duration that show() sets on the scale
     * animation.
     */
    public static final int COUNT_DOWN_DURATION = 4000;
    public static boolean DEBUG = VideoPlayerConfig.DEBUG;
    public boolean isContinueEnabled;
    /**
     * True while the countdown is paused or was never started; show() only starts the countdown
     * when it is false, and dismiss() resets it to false.
     */
    public boolean mIsStop;
    public View mProgressBar;
    public TextView mTitle;
    /**
     * Created by each show(), reused by resume() and set to null by dismiss(); while it is null,
     * resume() cannot restart the countdown.
     */
    public ScaleAnimation scaleAnimation;
    public Button stopButton;
    // Fires when the countdown progress finishes and the bar is dismissed
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            PanelCallback.onContinueBarAction(PlayerIdHelper.getPlayer("player"), 0);
            BdEmbeddedContinueBar.this.dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };
    public String sourceId;

    private class ContinueBarClickListener implements View.OnClickListener {
        private ContinueBarClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The button's label decides the toggle. The "open" label means auto-continue is off,
            // so the click turns it on, reports action 2 and hides the bar; any other label turns
            // the preference off and pauses the countdown through stop().
            if (view.equals(BdEmbeddedContinueBar.this.stopButton)) {
                if (TextUtils.equals(((Button) view).getText(), BdEmbeddedContinueBar.this.getResources().getString(R.string.continue_bar_open))) {
                    PanelCallback.onContinueBarAction(PlayerIdHelper.getPlayer("player"), 2);
                    ConfigPreferences.setAutoContinueEnabled(true);
                    BdEmbeddedContinueBar.this.isContinueEnabled = true;
                    BdEmbeddedContinueBar.this.mIsStop = false;
                    BdEmbeddedContinueBar.this.dismiss();
                    ContinueBarTracker.trackSwitchClick(true, BdEmbeddedContinueBar.this.sourceId);
                    return;
                }
                ConfigPreferences.setAutoContinueEnabled(false);
                BdEmbeddedContinueBar.this.isContinueEnabled = false;
                BdEmbeddedContinueBar.this.stop();
                ContinueBarTracker.trackSwitchClick(false, BdEmbeddedContinueBar.this.sourceId);
            } else if (view.equals(BdEmbeddedContinueBar.this)) {
                // A tap on the bar reports 3 when the countdown is paused or never ran, otherwise
                // 1, and then hides the bar.
                PanelCallback.onContinueBarAction(PlayerIdHelper.getPlayer("player"), BdEmbeddedContinueBar.this.mIsStop ? 3 : 1);
                BdEmbeddedContinueBar.this.dismiss();
                ContinueBarTracker.trackBarClick(BdEmbeddedContinueBar.this.sourceId);
            }
        }
    }

    public BdEmbeddedContinueBar(Context context) {
        super(context);
        init();
    }

    public BdEmbeddedContinueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BdEmbeddedContinueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Starts hidden so that the isShown() guard in the first show() call passes.
        setVisibility(View.INVISIBLE);
        setBackgroundColor(getResources().getColor(R.color.video_player_continue_bar_background));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new LayoutParams(-1, -2));
        LayoutInflater.from(getContext()).inflate(R.layout.bd_embedded_continue_bar, this);
        this.stopButton = (Button) findViewById(R.id.bt_stop);
        this.mProgressBar = findViewById(R.id.progress);
        this.mTitle = (TextView) findViewById(R.id.tv_title);
        ContinueBarClickListener continueBarClickListener = new ContinueBarClickListener();
        this.stopButton.setOnClickListener(continueBarClickListener);
        // The same listener serves both the button and the bar, and onClick tells them apart by
        // the clicked view.
        setOnClickListener(continueBarClickListener);
    }

    public void show(String title, String sourceId) {
        // Ignored while already visible, so repeated calls neither restart the countdown nor log a
        // second show event.
        if (!isShown()) {
            setVisibility(View.VISIBLE);
            this.mTitle.setText(title);
            // X scales from 0 to 1 while Y stays at 1; the pivot values are absolute pixels, so
            // the bar grows from near its left edge, and setFillAfter keeps it at full width once
            // it ends.
            this.scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.5f);
            this.scaleAnimation.setDuration(4000);
            this.scaleAnimation.setFillAfter(true);
            this.isContinueEnabled = ConfigPreferences.isAutoContinueEnabled();
            // The countdown runs only in half mode, when not paused and with auto-continue
            // enabled; otherwise mIsStop becomes true, so a tap on the bar reports 3.
            if (VPlayerManager.getInstance().getPlayMode().equals(AbsVPlayer.PlayMode.HALF_MODE) && !this.mIsStop && this.isContinueEnabled) {
                this.stopButton.setText(R.string.continue_bar_close);
                this.scaleAnimation.setAnimationListener(this.animationListener);
                this.mProgressBar.setVisibility(View.VISIBLE);
                this.mProgressBar.startAnimation(this.scaleAnimation);
                ContinueBarTracker.trackCountdownState(false, sourceId);
                this.mIsStop = false;
            } else {
                this.stopButton.setText(R.string.continue_bar_open);
                this.mIsStop = true;
                ContinueBarTracker.trackCountdownState(true, sourceId);
            }
            this.sourceId = sourceId;
            ContinueBarTracker.trackShow(sourceId);
        }
    }

    public void stop() {
        this.mProgressBar.clearAnimation();
        this.mProgressBar.setVisibility(View.INVISIBLE);
        this.stopButton.setText(R.string.continue_bar_open);
        if (this.scaleAnimation != null) {
            // The listener is detached before cancel(), so cancelling cannot fire the end callback
            // that advances playback and hides the bar.
            this.scaleAnimation.setAnimationListener(null);
            this.scaleAnimation.cancel();
            // Logs a paused event only if the countdown was running, so a second stop() adds no
            // duplicate.
            if (!this.mIsStop) {
                ContinueBarTracker.trackCountdownState(true, this.sourceId);
            }
        }
        this.mIsStop = true;
    }

    public void resume() {
        if (this.isContinueEnabled) {
            // startAnimation runs the same animation again from its start, giving a fresh
            // four-second countdown.
            if (this.mIsStop && this.scaleAnimation != null) {
                this.scaleAnimation.setAnimationListener(this.animationListener);
                this.mProgressBar.setVisibility(View.VISIBLE);
                this.mProgressBar.startAnimation(this.scaleAnimation);
                this.stopButton.setText(R.string.continue_bar_close);
                ContinueBarTracker.trackCountdownState(false, this.sourceId);
            }
        } else {
            this.stopButton.setText(R.string.continue_bar_open);
        }
        // Cleared in every branch, so after resume() a tap on the bar reports 1 even when no
        // countdown restarted.
        this.mIsStop = false;
    }

    public void dismiss() {
        setVisibility(View.INVISIBLE);
        // The null checks let dismiss() run at any time, including from the animation's own end
        // callback.
        if (this.mProgressBar != null) {
            this.mProgressBar.setVisibility(View.INVISIBLE);
            this.mProgressBar.clearAnimation();
        }
        if (this.scaleAnimation != null) {
            this.scaleAnimation.setAnimationListener(null);
            this.scaleAnimation.cancel();
            // Dropping the animation means resume() does nothing until the next show() creates a
            // new one.
            this.scaleAnimation = null;
        }
        this.mIsStop = false;
    }
}
