/*
 * Post-roll ad panel for the video player, with an image, a title, a countdown and close, detail
 * and half-screen buttons. notifySuffixAdData fills the views and resets play time; startCountDown
 * then runs a daemon Timer whose task counts seconds, while the handler updates the label,
 * dispatches progress and hides the ad at the end. Taps reach onClick, which runs ad commands,
 * reports to the player's suffix ad listener, stops the countdown and hides the panel.
 * mHasPlayTime is shared between the timer thread and the handler, and the static accessors give
 * the helper classes access to this view's state.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.display.DeviceDensityUtils;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.SuffixAdInfo;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.callback.ISuffixAdListener;
import com.baidu.searchbox.video.videoplayer.callback.PanelCallback;
import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.ScreenSizes;
import com.baidu.searchbox.video.videoplayer.vplayer.AbsVPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayer;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.videoplayer.old.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Timer;
import java.util.TimerTask;

public class BdVideoPlayADView extends FrameLayout implements View.OnClickListener, IVPlayerNightModeChangedListener {
    public static boolean DEBUG = VideoPlayerConfig.DEBUG;
    public static final int MAX_TOUCH_OFFSET = 50;
    private static final String TAG = "BdEmbeddedADView";
    public SimpleDraweeView adImage;
    public TextView closeText;
    public View detailArea;
    public View halfArea;
    public View halfView;
    public ImageView backIcon;
    public ImageView closeIcon;
    public Context mContext;
    /**
     * Set at construction; it picks which ScreenSizes value goes into mScreenWidth and lets
     * reportAdEvent send events that are not clicks.
     */
    public boolean mHalfFlag;
    public int mScreenWidth;
    public View mVideoADClose;
    public View detailView;
    public View backView;
    public View timerCloseArea;
    /**
     * Non-null only while a countdown runs: startCountDown creates it, and stopCountDown(false)
     * cancels and clears it.
     */
    public Timer mCountDownTimer;
    public TextView detailTextView;
    public TextView mTitleTextView;
    public ImageView halfIconView;
    public TextView mVideoADTimer;
    public ImageView detailIconView;
    /**
     * Receives message 1 on every tick. It is created in init, so it uses the looper of the thread
     * that builds this view.
     */
    public Handler timerHandler;
    public SuffixAdInfo suffixAdInfo;
    /**
     * Countdown length in seconds; it stays 15 unless the ad info supplies a digits-only duration.
     */
    public int mDurationTime = 15;
    /**
     * Written under this view's lock by the timer task and notifySuffixAdData, and read without
     * the lock by the handler and click paths, which volatile keeps current.
     */
    public volatile int mHasPlayTime = 0;
    /**
     * Release point of the last tap on the image in view coordinates, set by the touch listener
     * before onClick; it stays -1,-1 until the first tap.
     */
    public float[] clickPosition = {-1.0f, -1.0f};
    /**
     * Cleared at the start of each click and filled for image clicks before that click's report
     * reads it.
     */
    public String hotPictureParams = "";

    public static void forwardSetAdVisibility(BdVideoPlayADView view, int visibility) {
        view.setAdViewVisibility2(visibility);
    }

    public static void forwardDispatchAdEvent(BdVideoPlayADView view, int hasPlayTime, int durationTime) {
        view.dispatchAdEvent(hasPlayTime, durationTime);
    }

    public static void forwardHideAdView(BdVideoPlayADView view, int visibility, boolean immediate) {
        view.hideAdView(visibility, immediate);
    }

    public static void forwardReportAdEvent(BdVideoPlayADView view, boolean clicked, int event, int ext,
            int hasPlayTime) {
        view.reportAdEvent(clicked, event, ext, hasPlayTime);
    }

    public static float[] getClickPosition(BdVideoPlayADView view) {
        return view.clickPosition;
    }

    public static boolean isHalfMode(BdVideoPlayADView view) {
        return view.mHalfFlag;
    }

    public static int getScreenWidth(BdVideoPlayADView view) {
        return view.mScreenWidth;
    }

    public static SimpleDraweeView getAdImage(BdVideoPlayADView view) {
        return view.adImage;
    }

    public static int getDurationTime(BdVideoPlayADView view) {
        return view.mDurationTime;
    }

    public static int getHasPlayTime(BdVideoPlayADView view) {
        return view.mHasPlayTime;
    }

    public static TextView getVideoADTimer(BdVideoPlayADView view) {
        return view.mVideoADTimer;
    }

    /**
     * Returns the value from before the increment; the lock keeps this read-modify-write from
     * interleaving with the reset in notifySuffixAdData.
     */
    public static int incrementHasPlayTime(BdVideoPlayADView view) {
        synchronized (view) {
            return view.mHasPlayTime++;
        }
    }

    public static Handler getTimerHandler(BdVideoPlayADView view) {
        return view.timerHandler;
    }

    public BdVideoPlayADView(Context context, boolean flag) {
        super(context);
        mContext = context;
        mHalfFlag = flag;
        init();
    }

    /**
     * Inflates the layout into this view and binds its children; the lookups must come before
     * onVPlayerNightModeChanged, which styles those children.
     */
    private void init() {
        Resources res = getResources();
        LayoutInflater.from(mContext).inflate(R.layout.bd_embedded_ad_view_layout, this);
        adImage = (SimpleDraweeView) findViewById(R.id.video_ad_img);
        mVideoADClose = findViewById(R.id.video_ad_timer_close);
        detailView = findViewById(R.id.video_ad_detail);
        mVideoADTimer = (TextView) findViewById(R.id.video_ad_timer);
        halfView = findViewById(R.id.video_ad_half);
        closeText = (TextView) findViewById(R.id.video_ad_close_txt);
        closeIcon = (ImageView) findViewById(R.id.video_ad_close);
        backView = findViewById(R.id.video_ad_back);
        detailTextView = (TextView) findViewById(R.id.video_ad_detail_txt);
        detailIconView = (ImageView) findViewById(R.id.video_ad_detail_img);
        halfIconView = (ImageView) findViewById(R.id.video_ad_half_img);
        backIcon = (ImageView) findViewById(R.id.video_ad_back_img);
        timerCloseArea = findViewById(R.id.video_ad_timer_close_area);
        detailArea = findViewById(R.id.video_ad_detail_area);
        halfArea = findViewById(R.id.video_ad_half_area);
        mTitleTextView = (TextView) findViewById(R.id.video_ad_title);
        createTimerHandler();
        setBackgroundColor(res.getColor(R.color.video_ad_bg));
        onVPlayerNightModeChanged(false);
        // The image gets a touch listener instead of a click listener, so its clicks can carry the
        // tap position.
        adImage.setOnTouchListener(new BdVideoPlayADView$1(this));
        mVideoADClose.setOnClickListener(this);
        detailView.setOnClickListener(this);
        halfView.setOnClickListener(this);
        backView.setOnClickListener(this);
        if (mHalfFlag) {
            mScreenWidth = ScreenSizes.mAdScreenHeightSize;
        } else {
            mScreenWidth = ScreenSizes.mAdScreenWidthSize;
        }
        mTitleTextView.setOnClickListener(this);
        adImage.getHierarchy().qH(R.drawable.video_ad_default_icon);
    }

    /**
     * Entry point for new ad data. The reset is locked against a running timer task's increment,
     * the views are refilled, and event 1 is reported, which reaches the listener only in half
     * mode because it is not a click.
     */
    public void notifySuffixAdData(SuffixAdInfo info) {
        suffixAdInfo = info;
        synchronized (this) {
            mHasPlayTime = 0;
        }
        updateView();
        reportAdEvent(false, 1, -1, 0);
    }

    /**
     * Each text is replaced only when the ad supplies a non-empty value, so empty fields keep what
     * the layout or an earlier ad set.
     */
    private void updateView() {
        if (suffixAdInfo != null) {
            if (!TextUtils.isEmpty(suffixAdInfo.getCloseText())) {
                closeText.setText(String.format(" | %s", suffixAdInfo.getCloseText()));
            }
            if (!TextUtils.isEmpty(suffixAdInfo.getDetailText())) {
                detailTextView.setText(suffixAdInfo.getDetailText());
            }
            String duration = suffixAdInfo.getDuration();
            // Example: "20" sets 20 and shows 20s, while "20s" or "-5" fail isDigitsOnly and leave
            // the previous duration. A digit string too large for an int makes Integer.valueOf
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                mDurationTime = Integer.valueOf(duration).intValue();
                mVideoADTimer.setText(String.format("%ds", Integer.valueOf(mDurationTime)));
            }
            if (!TextUtils.isEmpty(suffixAdInfo.getImageUrl())) {
                InvokerUtils.loadImage(suffixAdInfo.getImageUrl(), adImage, new BdVideoPlayADView$2(this));
            }
            if (!TextUtils.isEmpty(suffixAdInfo.getTitle())) {
                mTitleTextView.setText(suffixAdInfo.getTitle());
                mTitleTextView.setVisibility(View.VISIBLE);
                int paddingTop = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_title_top);
                int paddingRight = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_title_right);
                int paddingLeft;
                // Left padding follows the back and half buttons as they are visible at this
                // moment; a later changeHalfVisbility does not redo it.
                if (backView.getVisibility() == View.VISIBLE && halfView.getVisibility() == View.VISIBLE) {
                    paddingLeft = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_title_left_h);
                } else {
                    paddingLeft = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_title_left);
                }
                mTitleTextView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
                setCloseViewLayout(true);
            } else {
                mTitleTextView.setVisibility(View.GONE);
                setCloseViewLayout(false);
            }
        } else {
            BdVideoLog.d(TAG, "suffixAdInfo is null");
        }
    }

    /**
     * Moves the close and timer control to the image's bottom-left when there is a title,
     * otherwise to its top-right. The layout params are reused across calls, so the opposite
     * alignment rules are removed first; keeping them would pin the control to both corners.
     */
    private void setCloseViewLayout(boolean hasTextView) {
        int mCloseViewHeight = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_close_height);
        int mCloseViewHorizontalMargin = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_close_horizontal);
        int mCloseViewVerticalMargin = getResources().getDimensionPixelOffset(R.dimen.video_suffix_ad_close_vertical);
        // The cast requires the parent to be a RelativeLayout; a new params object is built only
        // when none is attached.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoADClose.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mCloseViewHeight);
        }
        if (hasTextView) {
            lp.setMargins(mCloseViewHorizontalMargin, 0, 0, mCloseViewVerticalMargin);
            lp.removeRule(RelativeLayout.ALIGN_RIGHT);
            lp.removeRule(RelativeLayout.ALIGN_TOP);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.video_ad_img);
            lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.video_ad_img);
        } else {
            lp.setMargins(0, mCloseViewVerticalMargin, mCloseViewHorizontalMargin, 0);
            lp.removeRule(RelativeLayout.ALIGN_LEFT);
            lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video_ad_img);
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.video_ad_img);
        }
        mVideoADClose.setLayoutParams(lp);
    }

    private void createTimerHandler() {
        timerHandler = new BdVideoPlayADView$3(this);
    }

    /**
     * Starts only when no timer is running, so repeated calls do not stack tickers. The first tick
     * comes one second after the call and then every second on a daemon thread; play time is not
     * reset here.
     */
    public void startCountDown() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new Timer(true);
            mCountDownTimer.scheduleAtFixedRate(getTimerTask(), 1000L, 1000L);
        }
    }

    private TimerTask getTimerTask() {
        return new BdVideoPlayADView$4(this);
    }

    /**
     * With manual true, the stop is handed to the view controller and the local timer is left
     * alone. With false, the timer is cancelled and cleared so startCountDown can build a new one;
     * the timer task calls this form from the timer thread.
     */
    public void stopCountDown(boolean manual) {
        if (manual) {
            VPlayerManager.getViewController().stopAdCountDown();
        } else if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void changeHalfVisbility(boolean visible) {
        if (visible) {
            halfView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            return;
        }
        halfView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
    }

    /**
     * The ad image reaches here from the touch listener, the other controls through their click
     * listeners. hotPictureParams is built before the report so that the image report can carry
     * it.
     */
    @Override
    public void onClick(View v) {
        hotPictureParams = "";
        int id = v.getId();
        if (id == R.id.video_ad_img) {
            hotPictureParams = createHotPictureParams(v);
            handleAdCommand(suffixAdInfo != null ? suffixAdInfo.getImageCommand() : "");
            // Events: 2 with ext 1, 2 or 3 for image, detail and title clicks, and 3 for close.
            reportAdEvent(true, 2, 1, mHasPlayTime);
        } else if (id == R.id.video_ad_timer_close) {
            reportAdEvent(true, 3, -1, mHasPlayTime);
        } else if (id == R.id.video_ad_detail) {
            handleAdCommand(suffixAdInfo != null ? suffixAdInfo.getDetailCommand() : "");
            reportAdEvent(true, 2, 2, mHasPlayTime);
        } else if (id == R.id.video_ad_half || id == R.id.video_ad_back) {
            // Half and back switch to half mode without reporting, stopping the countdown or
            // hiding; the tracker gets 1 for half and 2 for back.
            VPlayerManager.getPlayModeController().switchPlayMode(AbsVPlayer.PlayMode.HALF_MODE);
            ContinueBarTracker.trackHalfSwitch(true, id == R.id.video_ad_half ? 1 : 2);
        } else if (id == R.id.video_ad_title) {
            handleAdCommand(suffixAdInfo != null ? suffixAdInfo.getDetailCommand() : "");
            reportAdEvent(true, 2, 3, mHasPlayTime);
        }
        // Every id other than half and back stops the countdown through the controller and hides
        // the panel: close at once, the rest after one second.
        if (id != R.id.video_ad_half && id != R.id.video_ad_back) {
            stopCountDown(true);
            if (id == R.id.video_ad_timer_close) {
                hideAdView(4, true);
            } else {
                hideAdView(4, false);
            }
        }
    }

    // Comma-separated click position, view bounds and screen metrics for the image click report.
    private String createHotPictureParams(View v) {
        // Output order: version, orientation flag (0 portrait, 1 otherwise), click x and y
        // truncated to int, the view's top and bottom on screen, then display width, height and
        // dpi. Example: "v2,0,120,80,300,900,1080,1920,480".
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        final String version = "v2";
        String flag = DeviceDensityUtils.isScreenPortrait() ? "0" : "1";
        String clickX = String.valueOf((int) clickPosition[0]);
        String clickY = String.valueOf((int) clickPosition[1]);
        String top = String.valueOf(location[1]);
        String bottom = String.valueOf(location[1] + v.getHeight());
        String left = String.valueOf(dm.widthPixels);
        String right = String.valueOf(dm.heightPixels);
        String dpi = String.valueOf(dm.densityDpi);
        String[] params = {version, flag, clickX, clickY, top, bottom, left, right, dpi};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            sb.append(params[i]);
            if (i != params.length - 1) {
                sb.append(",");
            }
        }
        if (DEBUG) {
            Log.d(TAG, "createHotPictureParams info:" + sb.toString());
        }
        return sb.toString();
    }

    /**
     * Callers pass 4, which is View.INVISIBLE; the delayed path applies it one second later
     * through a posted runnable.
     */
    private void hideAdView(int visibility, boolean immediate) {
        if (immediate) {
            setAdViewVisibility2(visibility);
        } else {
            postDelayed(new BdVideoPlayADView$5(this, visibility), 1000L);
        }
    }

    /**
     * Only INVISIBLE notifies the panel callback.
     */
    private void setAdViewVisibility2(int visibility) {
        VPlayerManager.getViewController().setAdViewVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            PanelCallback.onPanelVisibilityChanged(true);
        }
    }

    /**
     * Non-empty commands go to the configured invoker with this view's context; empty or null
     * ones, including the "" that onClick passes without ad info, are only logged.
     */
    private void handleAdCommand(String adCommand) {
        if (!TextUtils.isEmpty(adCommand)) {
            VideoPlayerConfig.getInvoker().invokeCommand(mContext, adCommand);
        } else {
            BdVideoLog.d(TAG, "ad cmd is empty");
        }
    }

    /**
     * Per-tick progress for the suffix ad listener. A missing player throws in debug builds and is
     * skipped otherwise; nothing is sent when the player has no listener or no ad info is loaded.
     */
    private void dispatchAdEvent(int hasPlayTime, int durationTime) {
        ISuffixAdListener suffixAdListener;
        VPlayer player = VPlayerManager.getPlayer();
        if (player == null) {
            if (DEBUG) {
                throw new NullPointerException("Somehow your player is dead!");
            }
            return;
        }
        if (VPlayerManager.getPlayer() != null) {
            suffixAdListener = player.getSuffixAdListener();
        } else {
            suffixAdListener = null;
        }
        if (suffixAdListener != null && suffixAdInfo != null) {
            suffixAdListener.onSuffixAdProgress(hasPlayTime, durationTime);
        }
    }

    /**
     * Sends only clicks, or any event in half mode, and follows the same missing-player rule as
     * dispatchAdEvent. Event 1 sends only the status. Any other event is first mapped to an
     * onSuffixAdStart code; then the series' suffix ad info is cleared, the listener is detached
     * from the player, and the controller is refreshed before the status goes out with
     * hotPictureParams.
     */
    private void reportAdEvent(boolean clicked, int event, int ext, int mHasPlayTime2) {
        ISuffixAdListener suffixAdListener;
        if (clicked || mHalfFlag) {
            VPlayer player = VPlayerManager.getPlayer();
            if (player == null) {
                if (DEBUG) {
                    throw new NullPointerException("Somehow your player is dead!");
                }
                return;
            }
            if (VPlayerManager.getPlayer() != null) {
                suffixAdListener = player.getSuffixAdListener();
            } else {
                suffixAdListener = null;
            }
            if (suffixAdListener != null && suffixAdInfo != null) {
                if (event != 1) {
                    // Mapping: 4 gives 1, 5 gives 3, 2 gives 4, and anything else gives 2; for
                    // example, a close click (event 3) gives 2.
                    suffixAdListener.onSuffixAdStart(event != 4 ? event == 5 ? 3 : event == 2 ? 4 : 2 : 1);
                    BdVideoSeries series = player.getVideoSeries();
                    if (series != null) {
                        series.setSuffixAdInfo("");
                    }
                    player.setSuffixAdListener(null);
                    VPlayerManager.getViewController().updateView();
                }
                suffixAdListener.onSuffixAdStatus(event, suffixAdInfo.getExtInfo(), ext, mHasPlayTime2, hotPictureParams);
            }
        }
    }

    /**
     * Back handling: stops the countdown through the controller, hides at once, and reports event
     * 5, which maps to start code 3.
     */
    public void doAdBack() {
        stopCountDown(true);
        hideAdView(4, true);
        reportAdEvent(true, 5, -1, mHasPlayTime);
    }

    /**
     * isNight is not read: each call applies the same colors and drawables, and init calls this
     * method once to style the views.
     */
    @Override
    public void onVPlayerNightModeChanged(boolean isNight) {
        Resources res = getResources();
        mVideoADTimer.setTextColor(res.getColor(R.color.video_ad_text_color));
        closeText.setTextColor(res.getColor(R.color.video_ad_text_color));
        detailTextView.setTextColor(res.getColor(R.color.video_ad_text_color));
        timerCloseArea.setBackground(res.getDrawable(R.drawable.bd_video_ad_tip_bg));
        detailArea.setBackground(res.getDrawable(R.drawable.bd_video_ad_tip_bg));
        halfArea.setBackground(res.getDrawable(R.drawable.bd_video_ad_tip_half_bg));
        mTitleTextView.setTextColor(res.getColor(R.color.video_ad_text_color));
        closeIcon.setImageDrawable(res.getDrawable(R.drawable.video_ad_icon_close));
        detailIconView.setImageDrawable(res.getDrawable(R.drawable.video_ad_icon_detail));
        halfIconView.setImageDrawable(res.getDrawable(R.drawable.new_player_half_selector));
        backIcon.setImageDrawable(res.getDrawable(R.drawable.video_ad_icon_back));
    }
}
