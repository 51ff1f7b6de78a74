/*
 * A full-width bar that offers the first item of a play list as the next video, with its title,
 * poster and a stop button. In full-screen mode with auto-play enabled, show runs a six-second
 * left-to-right scale animation on the progress view, and when it ends the bar reports close
 * reason 0 and dismisses itself. The button's label decides what a click does: it either
 * re-enables auto-play and closes the bar, or disables auto-play and freezes the countdown. Any
 * close reports a reason code that matches the public constants, through reportCloseReason, and
 * show, stop, resume and the clicks log events to ContinueBarTracker.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.ConfigPreferences;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.video.videoplayer.vplayer.PlayerIdHelper;
import com.baidu.searchbox.videoplayer.old.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BdContinueBar extends RelativeLayout {
    public static final int AUTO_PLAY = 0;
    public static final int CLICK_BAR_PROGRESS = 1;
    public static final int CLICK_BAR_STOP = 3;
    public static final int CLICK_BTN = 2;
    /**
     * Matches the 6000 ms duration that show gives the progress animation.
     */
    public static final int COUNT_DOWN_DURATION = 6000;
    public static final int COUNT_DOWN_INTERNAL = 1000;
    public static final String RECOMMEND_POSTER = "poster";
    public static final String RECOMMEND_TITLE = "title";
    public static final String RECOMMEND_VID = "recommendVid";
    /**
     * Fires only when the countdown animation runs to its end, so the close is reported as
     * auto-play (0).
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            BdContinueBar.this.reportCloseReason(0);
            BdContinueBar.this.dismiss();
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };
    public boolean autoPlay;
    public boolean countingDown;
    public CountDownHandler countDownHandler;
    /**
     * True while no countdown animation is running; bar clicks use it to choose between reason 1
     * and reason 3.
     */
    public boolean mIsStop;
    public View mProgressBar;
    public TextView mTitle;
    public ScaleAnimation progressAnimation;
    public SimpleDraweeView posterView;
    public Button stopButton;
    public String vid;

    public BdContinueBar(Context context) {
        super(context);
        init(context);
    }

    public BdContinueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BdContinueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.video_player_continue_bar_background));
        // Matches the parent width and wraps the content height.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        LayoutInflater.from(context).inflate(R.layout.bd_main_continue_bar, this);
        this.posterView = (SimpleDraweeView) findViewById(R.id.iv_poster);
        this.stopButton = (Button) findViewById(R.id.bt_stop);
        this.mProgressBar = findViewById(R.id.progress);
        this.mTitle = (TextView) findViewById(R.id.tv_title);
        ContinueListener continueListener = new ContinueListener();
        this.stopButton.setOnClickListener(continueListener);
        setOnClickListener(continueListener);
    }

    public void show(List<ContinueItem> playList) {
        // isShown is true only while this view and all its ancestors are visible, so a second call
        // on a visible bar changes nothing.
        if (isShown()) {
            return;
        }
        // A null or empty list leaves the bar hidden, and only the first item is used.
        if (playList != null && playList.size() >= 1) {
            setVisibility(View.VISIBLE);
            ContinueItem item = playList.get(0);
            this.mTitle.setText(item.getTitle());
            // X scales from 0 to full width while Y stays unchanged; this constructor takes the
            // pivot in absolute pixels, so 0.5 anchors the growth at the left edge.
            this.progressAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.5f);
            this.progressAnimation.setDuration(6000L);
            this.progressAnimation.setAnimationListener(this.animationListener);
            // Keeps the bar at full width after the animation ends instead of snapping back to
            // zero.
            this.progressAnimation.setFillAfter(true);
            this.posterView.setImageURI(playList.get(0).getPoster());
            this.autoPlay = ConfigPreferences.isAutoPlayEnabled();
            // Outside full-screen mode, or with auto-play off, no countdown runs and the button
            // offers to turn auto-play on.
            if (!VPlayerManager.getPlayer().getPlayMode().equals(AbsVPlayer.PlayMode.FULL_MODE) || !this.autoPlay) {
                this.stopButton.setText(R.string.continue_bar_open);
                this.mIsStop = true;
            } else {
                this.stopButton.setText(R.string.continue_bar_close);
                this.mProgressBar.setVisibility(View.VISIBLE);
                this.mProgressBar.startAnimation(this.progressAnimation);
                this.mIsStop = false;
            }
            this.vid = item.getVid();
            ContinueBarTracker.logShow(this.vid);
            ContinueBarTracker.logCountDown(false, this.vid);
        }
    }

    /**
     * Safe to call more than once, because each step checks for null; afterwards resume does
     * nothing until show creates a new animation.
     */
    public void dismiss() {
        setVisibility(View.GONE);
        if (this.mProgressBar != null) {
            if (this.progressAnimation != null) {
                // The listener is removed before clearAnimation, because detaching an unfinished
                // animation fires onAnimationEnd, which would report an auto-play close and call
                // dismiss again.
                this.progressAnimation.setAnimationListener((Animation.AnimationListener) null);
            }
            this.mProgressBar.clearAnimation();
            this.mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (this.progressAnimation != null) {
            this.progressAnimation.setAnimationListener((Animation.AnimationListener) null);
            this.progressAnimation.cancel();
            this.progressAnimation = null;
        }
        this.countingDown = false;
        this.countDownHandler = null;
    }

    /**
     * The animation object is kept rather than nulled, so resume can restart it, and the
     * countdown-stop event is logged only on the change from running to stopped. This needs show
     * to have run first, since mProgressBar is used without a null check.
     */
    public void stop() {
        if (this.progressAnimation != null) {
            this.progressAnimation.setAnimationListener((Animation.AnimationListener) null);
        }
        this.mProgressBar.clearAnimation();
        this.mProgressBar.setVisibility(View.INVISIBLE);
        this.stopButton.setText(R.string.continue_bar_open);
        if (this.progressAnimation != null) {
            this.progressAnimation.setAnimationListener((Animation.AnimationListener) null);
            this.progressAnimation.cancel();
            if (!this.mIsStop) {
                ContinueBarTracker.logCountDown(true, this.vid);
                this.mIsStop = true;
            }
        }
    }

    public void resume() {
        // All three conditions are required: auto-play must be on, the countdown must be paused,
        // and show must have created an animation that dismiss has not released. startAnimation
        // restarts it from zero width, so the full six seconds run again.
        if (this.autoPlay && this.mIsStop && this.progressAnimation != null) {
            this.progressAnimation.setAnimationListener(this.animationListener);
            this.mProgressBar.startAnimation(this.progressAnimation);
            this.mProgressBar.setVisibility(View.VISIBLE);
            this.stopButton.setText(R.string.continue_bar_close);
            this.mIsStop = false;
            ContinueBarTracker.logCountDown(false, this.vid);
        }
    }

    private void hideProgress() {
        // GONE, unlike the INVISIBLE used by stop, also gives up the progress view's layout space.
        this.mProgressBar.setVisibility(View.GONE);
        this.mProgressBar.clearAnimation();
        this.countingDown = false;
    }

    /**
     * Notifies the panel with the player id and the reason code, then detaches the listener before
     * clearing the animation, so the clear cannot fire a second auto-play close.
     */
    private void reportCloseReason(int extra) {
        PanelCallback.onContinueBarClose(PlayerIdHelper.getPlayerId("player"), extra);
        if (this.progressAnimation != null) {
            this.progressAnimation.setAnimationListener((Animation.AnimationListener) null);
        }
        this.mProgressBar.clearAnimation();
    }

    /**
     * Counts down in one-second ticks after any message arrives and holds the bar only weakly, so
     * pending ticks do not keep the view alive. With mCount 3, the ticks leave 2, 1 and then 0,
     * and at 0 the bar reports reason 0 and dismisses, three seconds after the first post.
     */
    static class CountDownHandler extends Handler {
        public WeakReference<BdContinueBar> mContext;
        public int mCount;

        CountDownHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postDelayed(new Runnable() {
                public void run() {
                    BdContinueBar bar = CountDownHandler.this.mContext.get();
                    // The chain ends without closing once the bar is collected or countingDown is
                    // cleared, for example by dismiss or hideProgress.
                    if (bar != null && bar.countingDown) {
                        CountDownHandler.this.mCount--;
                        if (CountDownHandler.this.mCount > 0) {
                            CountDownHandler.this.postDelayed(this, 1000);
                            return;
                        }
                        bar.reportCloseReason(0);
                        bar.dismiss();
                    }
                }
            }, 1000);
        }
    }

    private class ContinueListener implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
        private ContinueListener() {
        }

        public void onClick(View v) {
            // The button's current label decides the branch: the "open" label means auto-play is
            // off, so a click turns it on and closes the bar with reason 2. Any other label turns
            // auto-play off and pauses the countdown while the bar stays visible.
            if (v.equals(BdContinueBar.this.stopButton)) {
                if (TextUtils.equals(BdContinueBar.this.stopButton.getText(), BdContinueBar.this.getResources().getString(R.string.continue_bar_open))) {
                    BdContinueBar.this.reportCloseReason(2);
                    ConfigPreferences.setAutoPlayEnabled(true);
                    BdContinueBar.this.autoPlay = true;
                    BdContinueBar.this.dismiss();
                    ContinueBarTracker.logSwitchClick(true, BdContinueBar.this.vid);
                    return;
                }
                ConfigPreferences.setAutoPlayEnabled(false);
                BdContinueBar.this.autoPlay = false;
                BdContinueBar.this.stop();
                ContinueBarTracker.logSwitchClick(false, BdContinueBar.this.vid);
            } else if (v.equals(BdContinueBar.this)) {
                // A click on the bar closes it with reason 3 if the countdown was paused and
                // reason 1 if it was running.
                BdContinueBar.this.reportCloseReason(BdContinueBar.this.mIsStop ? 3 : 1);
                BdContinueBar.this.dismiss();
                ContinueBarTracker.logBarClick(BdContinueBar.this.vid);
            }
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position is passed straight through as the close reason code.
            BdContinueBar.this.reportCloseReason(position);
            BdContinueBar.this.dismiss();
        }

        /**
         * A drag while a countdown is flagged hides the progress view and clears the flag, which
         * stops CountDownHandler at its next tick.
         */
        public boolean onTouch(View v, MotionEvent ev) {
            // Returning false leaves the touch to normal click handling.
            if (BdContinueBar.this.countingDown && ev.getAction() == MotionEvent.ACTION_MOVE) {
                BdContinueBar.this.hideProgress();
            }
            return false;
        }
    }
}
