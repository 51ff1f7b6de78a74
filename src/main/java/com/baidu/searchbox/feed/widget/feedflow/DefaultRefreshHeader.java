/*
 * Draws a feed's pull-to-refresh header: a rotating refresh icon, an optional text label, a
 * refresh-result tip container, an optional second-floor tip and an optional per-channel emotion
 * image. onMeasure derives the header's refresh height and trigger length from the tip container.
 * onOffset moves the icon-row views with the pull and drives the icon's animation percent and the
 * emotion scale. The base class's state callbacks switch which of these views is visible. The
 * result tip is shown only after both the result-showing state and the icon's minimum-rounds
 * callback have arrived, in either order, with roundsDone and resultWaiting recording whichever
 * came first.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.common.others.java.Supplier;
import com.baidu.android.util.concurrent.ThreadUtils;
import com.baidu.android.util.concurrent.task.Task;
import com.baidu.android.util.concurrent.task.TaskManager;
import com.baidu.android.util.concurrent.task.TaskOperation;
import com.baidu.android.util.devices.display.DeviceDensityUtils;
import com.baidu.android.util.media.MediaUtils;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.controller.FeedEmotionManager;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.util.JsonUtils;
import com.baidu.searchbox.ui.decorator.ImageDecorator;
import com.baidu.searchbox.ui.pullrefresh.RefreshingAnimView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Default implementation for LoadingView, it includes refresh result container.
 */
public class DefaultRefreshHeader extends AbstractRefreshHeader implements
    HomeHeaderRefreshResultContainer.OnRefreshResultSizeChangedListener, RefreshingAnimView.OnLoadingAnimationListener {

    public static final int REFRESH_ICON_FOR_VIDEO_TAB_TOP_IN_DIP = -35;
    public static final int MARGIN_BOTTOM_FOR_VIDEO_TAB = 16;

    /**
     * Side of the square refresh icon, 29dp in pixels. It is also the pull offset below which the
     * rotation percent stays at zero.
     */
    public int mRefreshingViewSizeInPixel = 0;
    /**
     * Creates the label on the first get() and adds it as child 0, so it draws beneath the other
     * children. It is only called when mRefreshTextEnabled is true, so the label never exists
     * otherwise.
     */
    public Supplier<TextView> mRefreshTextSupplier;
    /**
     * While false, the label is never created, measured, laid out or changed, and onLayout centers
     * the icon alone.
     */
    public boolean mRefreshTextEnabled = false;
    public RefreshingAnimView mRefreshingView;
    /**
     * Top edge of the icon in pixels. It starts at -29dp, above the header's top, and after each
     * onOffset it follows the icon's real top. Layout places the second-floor tip and the emotion
     * view relative to it.
     */
    public int mCurrentRefreshIconTop;

    /**
     * Refresh result container.
     */
    public HomeHeaderRefreshResultContainer mRefreshTipView;
    /**
     * Outside listener that receives the size events forwarded from mRefreshTipView. It may be
     * null.
     */
    public HomeHeaderRefreshResultContainer.OnRefreshResultSizeChangedListener mHeaderRefreshResultSizeChangedListener;

    /**
     * Tip height plus bottom margin plus top margin, recomputed in every onMeasure.
     */
    public int totalHeight;
    /**
     * Animation size parameters.
     */
    public int refreshViewWidth;

    /**
     * Emotion image size, 294 by 38 dp, which onMeasure applies as the emotion view's exact width
     * and height.
     */
    public int emotionWidth = 0;
    public int emotionHeight = 0;
    public int iconTextGap;

    /**
     * Home loading view margin top size.
     */
    public int refreshTipTop;
    /**
     * Extra space under the tip that is counted into totalHeight. It is zero unless
     * setTipViewBottomMargin changes it.
     */
    public int tipViewBottomMargin;

    /**
     * When refresh result is shown, it will refresh the refresh result;
     */
    public boolean pendingFlag = false;
    /**
     * Set when the icon's minimum rounds finished before the result-showing state arrived.
     */
    public boolean roundsDone = false;
    /**
     * Set when the result-showing state arrived before the rounds finished. Both flags are cleared
     * once the result is shown.
     */
    public boolean resultWaiting = false;

    public static final int HOME_LOADING_VIEW_TOP_MARGIN = 9;
    /**
     * Static, so setMarginTop on any instance changes the margin that init uses for every header
     * created afterwards.
     */
    public static int mLoadingViewTopMargin = HOME_LOADING_VIEW_TOP_MARGIN;
    public static final int TAB_LOADING_VIEW_TOP_MARGIN = 16;
    /**
     * Created by initSecondFloorView the first time the release-to-second state is reached. Every
     * other use checks it for null.
     */
    public TextView mSecondFloorTipView;

    public SimpleDraweeView mEmotionView;
    public String mChannelId;
    /**
     * Decoded emotion image. It is reset to null at the start of each load and set only on the UI
     * thread, and only when the bitmap has the exact expected size.
     */
    public Drawable emotionDrawable;

    public DefaultRefreshHeader(Context context) {
        super(context);

        init();
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * This setter and the three that follow only forward to the result container.
     */
    public void setRefreshResult(int result) {
        if (mRefreshTipView != null) {
            mRefreshTipView.setResult(result);
        }
    }

    public void dismissResultTip() {
        if (mRefreshTipView != null) {
            mRefreshTipView.onDismiss();
        }
    }

    public void setRefreshCompleteTipText(String refreshCompleteTipText) {
        if (mRefreshTipView != null) {
            mRefreshTipView.setRefreshCompleteTipText(refreshCompleteTipText);
        }
    }

    public void setTipsWithType(String tips, int refreshResultType) {
        if (mRefreshTipView != null) {
            mRefreshTipView.setTipsWithType(tips, refreshResultType);
        }
    }

    /**
     * These events reach this class because init registers it as the container's listener. They
     * are passed on unchanged to the outside listener.
     */
    @Override
    public void onRefreshResultSizeStatusChanged(boolean isResultViewLengthOverThreshold) {
        if (mHeaderRefreshResultSizeChangedListener != null) {
            mHeaderRefreshResultSizeChangedListener
                    .onRefreshResultSizeStatusChanged(isResultViewLengthOverThreshold);
        }
    }

    @Override
    public void onRefreshResultSizeChanging(int tipViewHeight) {
        if (mHeaderRefreshResultSizeChangedListener != null) {
            mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeChanging(tipViewHeight);
        }
    }

    public void setHeaderRefreshResultSizeChangedListener(
            HomeHeaderRefreshResultContainer.OnRefreshResultSizeChangedListener mHeaderRefreshResultSizeChangedListener) {
        this.mHeaderRefreshResultSizeChangedListener = mHeaderRefreshResultSizeChangedListener;
    }

    /**
     * Initialize.
     */
    public void init() {
        // All sizes are converted from dp to pixels once here, so density changes after
        // construction are not picked up.
        mCurrentRefreshIconTop = DeviceDensityUtils.dp2px(getContext(), -29f);
        refreshViewWidth = DeviceDensityUtils.dp2px(getContext(), 90f);
        emotionWidth = DeviceDensityUtils.dp2px(getContext(), 294f);
        emotionHeight = DeviceDensityUtils.dp2px(getContext(), 38f);


        iconTextGap = DeviceDensityUtils.dp2px(getContext(), 6f);
        // Margin that centers a 138dp-wide indicator on the screen. For example, a 1080px display
        // at 3x density gives (1080 - 414) / 2 = 333.
        int refreshTipHorizonMargin = (DeviceDensityUtils.getDisplayWidth(
                getContext()) - DeviceDensityUtils.dp2px(getContext(), 138f)) / 2;


        // Uses the static margin, which is 9dp unless setMarginTop changed it earlier.
        refreshTipTop = DeviceDensityUtils.dp2px(getContext(), mLoadingViewTopMargin);
        tipViewBottomMargin = DeviceDensityUtils.dp2px(getContext(), 0);

        mRefreshingViewSizeInPixel = DeviceDensityUtils.dp2px(getContext(), 29f);
        mRefreshTextSupplier = new Supplier<TextView>() {
            TextView refreshTextView;

            @Override
            public TextView get() {
                if (refreshTextView == null) {
                    refreshTextView = new TextView(getContext());
                    refreshTextView.setText(R.string.feed_pull_to_refresh);
                    refreshTextView.setTextAppearance(getContext(), R.style.long_pull_to_refresh_text);
                    addView(refreshTextView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return refreshTextView;
            }
        };

        mRefreshingView = new RefreshingAnimView(getContext());
        // Zero minimum rounds. The icon's notifyAtLeastRoundsFinished callback still drives the
        // result handshake.
        mRefreshingView.setAtLeastRotateRounds(0);
        mRefreshingView.setOnLoadingAnimationListener(this);

        // refresh tip view

        mRefreshTipView = new HomeHeaderRefreshResultContainer(getContext(), true);
        mRefreshTipView.setIndicatorHorizonMargin(refreshTipHorizonMargin);
        mRefreshTipView.setHeaderRefreshResultSizeChangedListener(this);

        // The icon gets a fixed square size, while the tip container spans the full width.
        addView(mRefreshingView, new ViewGroup.LayoutParams(mRefreshingViewSizeInPixel, mRefreshingViewSizeInPixel));
        addView(mRefreshTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded: the header is always exactly refreshViewWidth
        // tall, and its children are measured against that same spec.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(refreshViewWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int refreshingWidth = MeasureSpec.makeMeasureSpec(mRefreshingViewSizeInPixel, MeasureSpec.EXACTLY);
        // One exact spec is used for both dimensions, keeping the icon square.
        mRefreshingView.measure(refreshingWidth, refreshingWidth);

        if (mRefreshTextEnabled)
            measureChild(mRefreshTextSupplier.get(), widthMeasureSpec, heightMeasureSpec);
        measureChild(mRefreshTipView, widthMeasureSpec, heightMeasureSpec);
        if (mSecondFloorTipView != null) {
            measureChild(mSecondFloorTipView, widthMeasureSpec, heightMeasureSpec);
        }
        // The spec names are crossed and the arguments are passed crossed as well, so the view
        // ends up emotionWidth wide and emotionHeight tall.
        if (mEmotionView != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    emotionHeight, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    emotionWidth, MeasureSpec.EXACTLY);
            measureChild(mEmotionView, heightMeasureSpec, widthMeasureSpec);
        }
        totalHeight = mRefreshTipView.getMeasuredHeight() + tipViewBottomMargin + refreshTipTop;
        setRefreshViewH(totalHeight);
        // Integer division: 87 / 60 = 1, plus 1, gives a rate of 2.
        mRefreshTipView.setScrollRate(totalHeight / mRefreshTipView.getMeasuredHeight() + 1);
        setTriggerRefreshLength(totalHeight * 1.5f);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout starts from the tracked icon top, so the icon keeps its pulled position across
        // layout passes.
        int top = mCurrentRefreshIconTop;
        int measuredWidth = 0, measuredHeight = 0;

        if (mRefreshTextEnabled) {
            measuredWidth = mRefreshTextSupplier.get().getMeasuredWidth();
            measuredHeight = mRefreshTextSupplier.get().getMeasuredHeight();
        }

        int iconMeasuredWidth = mRefreshingView.getMeasuredWidth();
        int iconMeasuredHeight = mRefreshingView.getMeasuredHeight();
        int left = (r - l - iconMeasuredWidth - measuredWidth - iconTextGap) / 2;

        if (mRefreshTextEnabled) {
            mRefreshingView.layout(left, top, left + iconMeasuredWidth, top + iconMeasuredHeight);
        } else {
            mRefreshingView.layout((r - l - iconMeasuredWidth) / 2, top, (r - l + iconMeasuredWidth) / 2, top + iconMeasuredHeight);
        }

        left = left + iconMeasuredWidth + iconTextGap;
        // Centers the label vertically against the icon.
        top = (iconMeasuredHeight - measuredHeight) / 2 + top;
        if (mRefreshTextEnabled) {
            mRefreshTextSupplier.get().layout(left, top, left + measuredWidth, top + measuredHeight);
        }

        // The tip container sits at the fixed refreshTipTop and is not shifted by the icon top, so
        // it stays in place while the icon row moves.
        mRefreshTipView.layout(l, refreshTipTop, l
                + mRefreshTipView.getMeasuredWidth(), refreshTipTop
                + mRefreshTipView.getMeasuredHeight());

        if (mSecondFloorTipView != null) {
            measuredHeight = mSecondFloorTipView.getMeasuredHeight();
            // Centers the second-floor tip vertically on the icon's row.
            top = (mRefreshingViewSizeInPixel - measuredHeight) / 2 + mCurrentRefreshIconTop;
            mSecondFloorTipView.layout(
                    l,
                    top,
                    l + mSecondFloorTipView.getMeasuredWidth(),
                    top + measuredHeight);
        }

        if (mEmotionView != null) {
            // Centers the emotion view on the icon row. For example, a 114px-tall view and an 87px
            // icon give distance 13, so the view starts 13px above the icon top.
            int distance = (mEmotionView.getMeasuredHeight() - iconMeasuredHeight) / 2;
            mEmotionView.layout(
                    (r - l - mEmotionView.getMeasuredWidth()) / 2,
                    mCurrentRefreshIconTop - distance,
                    (r - l + mEmotionView.getMeasuredWidth()) / 2,
                    mCurrentRefreshIconTop + mEmotionView.getMeasuredHeight() - distance);
        }
    }

    @Override
    public void onOffset(int offset, boolean mPullable, int state) {
        // Only the icon-row views move; the tip container is not offset here.
        mRefreshingView.offsetTopAndBottom(offset);
        if (mSecondFloorTipView != null) {
            mSecondFloorTipView.offsetTopAndBottom(offset);
        }
        if (mEmotionView != null) {
            mEmotionView.offsetTopAndBottom(offset);
        }

        // Reading the top back lets later layout passes keep this position.
        mCurrentRefreshIconTop = mRefreshingView.getTop();

        if (mRefreshTextEnabled)
            mRefreshTextSupplier.get().offsetTopAndBottom(offset);

        if (FeedAppContext.debugEnabled) {
            Log.d("LoadingView", "onOffset mActualOffset = " + mActualOffset + " offset = " + offset);
        }
        mRefreshingView.setAnimPercent(calculateOffsetAnimPercent());

        updateEmotionScale();

        // State 6 resets the tip when the header is fully closed, or when it is within the refresh
        // height and pulling is not allowed.
        switch (state) {
            case 6:
                if (mActualOffset == 0) {
                    mRefreshTipView.resetStatus();
                } else if (mActualOffset <= getRefreshViewH()) {
                    if (!mPullable) {
                        mRefreshTipView.resetStatus();
                    }
                }
                break;

            // State 8 switches the label to the refreshing text and starts the icon's magnifier
            // rotation.
            case 8:
                setRefreshTextByState(7);
                mRefreshingView.startMagnifierRotate();
                break;

            case 9:
                // State 9, below the trigger length, hides the second-floor tip and resets the tip
                // container.
                if (mActualOffset < getTriggerRefreshLength()) {
                    if (mSecondFloorTipView != null) {
                        mSecondFloorTipView.setAlpha(0);
                    }
                    mRefreshTipView.resetStatus();
                } else if (mActualOffset == 0) {
                    mRefreshTipView.resetStatus();
                }
                break;

            default:
                break;
        }

        // The superclass runs only after the children have been moved.
        super.onOffset(offset, mPullable, state);
    }

    /**
     * Calculate the percent of the rotation at current offset.
     */
    public float calculateOffsetAnimPercent() {
        float remain = mActualOffset;
        float all = getTriggerRefreshLength();

        float percent = 1.0f;

        // The percent stays 0 until the offset passes the icon size, then rises linearly to 1 at
        // the trigger length. For example, icon 87, trigger 130.5 and offset 109 give 22 / 43.5 ≈
        // 0.51. Offsets at or beyond the trigger give 1.
        if (remain < all) {
            if (mActualOffset < mRefreshingViewSizeInPixel) {
                percent = 0.f;
            } else {
                percent = (mActualOffset - mRefreshingViewSizeInPixel) / (getTriggerRefreshLength() - mRefreshingViewSizeInPixel);
            }
        }

        // The clamps keep the result within 0 to 1.
        if (percent < 0) {
            percent = 0;
        }

        if (percent > 1) {
            percent = 1;
        }

        return percent;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Hides and stops the icon and shows the label if it is enabled.
        resetView();
    }

    @Override
    public void onPulling() {
        super.onPulling();

        setRefreshTextByState(1);

        if(mSecondFloorTipView != null) {
            mSecondFloorTipView.setAlpha(0);
        }

        // isEmotionAvailable may start a load and return false, so the first pull after
        // configuring can show the plain icon while the image decodes.
        if (isEmotionAvailable()) {
            showEmotionView();
        } else {
            mRefreshingView.setAlpha(1);
        }
    }

    @Override
    public void onReleaseToRefresh() {
        super.onReleaseToRefresh();

        setRefreshTextByState(2);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();

        // Hands over from the emotion image to the spinning icon.
        finishRefreshAnim();
    }

    @Override
    public void onGoingHome() {
        super.onGoingHome();

        // Leaving the result state clears the tip container.
        mRefreshTipView.resetStatus();
    }

    @Override
    public void onToShowResult() {
        super.onToShowResult();
    }

    @Override
    public void onResultShowing() {
        super.onResultShowing();

        // The result is shown now or deferred, depending on whether the icon's rounds have already
        // finished.
        handleResultShown();
    }

    @Override
    public void onToAutoRefresh() {
        super.onToAutoRefresh();
    }

    @Override
    public void onAnimateToRefresh() {
        super.onAnimateToRefresh();

        // Shows the icon with refreshing text, hides the second-floor tip and the emotion view,
        // then starts the circular rotation.
        setRefreshTextByState(7);
        mRefreshingView.setAlpha(1);
        if (mSecondFloorTipView != null) {
            mSecondFloorTipView.setAlpha(0);
        }
        if (mEmotionView != null) {
            mEmotionView.setAlpha(0);
        }

        mRefreshingView.startCircularRotate();
    }

    @Override
    public void onReleaseToSecond() {
        super.onReleaseToSecond();

        // Replaces the icon with the second-floor tip and hides the emotion view.
        showSecondFloorTip();
        if (mEmotionView != null) {
            mEmotionView.setAlpha(0);
        }
    }

    private void finishRefreshAnim() {
        // When an emotion is shown, it fades out over 300ms, and the icon appears and starts
        // rotating after a matching 300ms delay.
        if (isEmotionAvailable()) {
            fadeOutEmotion();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshingView.setAlpha(1);
                    mRefreshingView.startCircularRotate();
                }
            }, 300L);
        }
        // This also runs when no emotion is available, hiding any emotion view left over from an
        // earlier pull.
        if (mEmotionView != null) {
            mEmotionView.setAlpha(0);
        }
    }

    /**
     * Set the refresh text for the given refresh state.
     */
    public void setRefreshTextByState(int state) {
        if (!mRefreshTextEnabled)
            return;

        // Codes 1, 7 and 2 match the calls from onPulling, from onAnimateToRefresh and state 8,
        // and from onReleaseToRefresh. Code 2 changes only the text, keeping the current alpha.
        switch (state) {
            case 1:
                mRefreshTextSupplier.get().setAlpha(1);
                mRefreshTextSupplier.get().setText(R.string.feed_pull_to_refresh);
                break;

            case 7:
                mRefreshTextSupplier.get().setAlpha(1);
                mRefreshTextSupplier.get().setText(R.string.feed_refreshing);
                break;

            case 2:
                mRefreshTextSupplier.get().setText(R.string.feed_release_to_refresh);
                break;

            default:
                break;
        }
    }

    /**
     * Show the second floor tip and hide the refreshing icon.
     */
    private void showSecondFloorTip() {
        // The tip view is created on first use, so it exists before its alpha is set.
        if (mSecondFloorTipView == null) {
            initSecondFloorView();
        }

        mSecondFloorTipView.setAlpha(1);
        // The icon is hidden and stopped while the second-floor tip is visible.
        mRefreshingView.setAlpha(0);
        mRefreshingView.stopAnim();

        mRefreshTipView.resetStatus();
    }

    private void showEmotionView() {
        // Created invisible at half scale. Its MATCH_PARENT params are overridden by the exact
        // emotion size in onMeasure.
        if (mEmotionView == null) {
            mEmotionView = new SimpleDraweeView(getContext());
            mEmotionView.setAlpha(0);
            mEmotionView.setScaleX(0.5f);
            mEmotionView.setScaleY(0.5f);
            mEmotionView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            addView(mEmotionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // With no drawable ready, a load starts and the view is still made visible with whatever
        // image it already holds. loadEmotionBitmap never sets the view's image, so the result is
        // used on a later call.
        if (emotionDrawable != null) {
            ImageDecorator.decorateSrcATopMode(FeedAppContext.getAppContext(), emotionDrawable);
            mEmotionView.setImageDrawable(emotionDrawable);
        } else {
            loadEmotionBitmap();
        }
        mEmotionView.setAlpha(1);
        mRefreshingView.setAlpha(0);
        mRefreshingView.stopAnim();

        mRefreshTipView.resetStatus();
    }

    private void updateEmotionScale() {
        if (mEmotionView != null) {
            float scale = 1f;
            if (mActualOffset < getTriggerRefreshLength()) {
                // Scale grows from 0.5 to 1 with the pull. For example, offset 65.25 of a 130.5
                // trigger gives 0.5 + 0.5 / 2 = 0.75.
                scale = 0.5f + mActualOffset / getTriggerRefreshLength() / 2f; // 0.5 - 1
            }
            if (scale < 0.5f) { // out of range 0.5f - 1f
                scale = 0.5f;
            } else if (scale > 1f) {
                scale = 1f;
            }
            mEmotionView.setScaleX(scale);
            mEmotionView.setScaleY(scale);
        }
    }

    private void fadeOutEmotion() {
        if (mEmotionView != null) {
            // Fades from the current alpha rather than from 1, so a partly faded view does not
            // jump.
            ObjectAnimator oa = ObjectAnimator.ofFloat(mEmotionView, "alpha", mEmotionView.getAlpha(), 0);
            oa.setDuration(300);
            oa.start();
        }
    }

    /**
     * Create the second floor tip view.
     */
    public void initSecondFloorView() {
        mSecondFloorTipView = new TextView(getContext());
        // The configured text is used when it is non-empty; otherwise the default string resource
        // is used.
        CharSequence secondString = FeedConfig.HomeConfig.getInstance().getChannelIcon();
        mSecondFloorTipView.setText(TextUtils.isEmpty(secondString) ? (getResources()
                .getText(R.string.feed_pull_to_refresh_second_floor_tip)) : secondString);
        mSecondFloorTipView.setAlpha(0);
        mSecondFloorTipView.setGravity(Gravity.CENTER);
        mSecondFloorTipView.setTextAppearance(getContext(), R.style.long_pull_to_refresh_text);
        addView(mSecondFloorTipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    private void handleResultShown() {
        // The second arrival of the handshake shows the result and clears both flags; the first
        // arrival only records itself.
        if (roundsDone) {
            resetAndRefreshResult();
            this.roundsDone = false;
            this.resultWaiting = false;
        } else {
            this.resultWaiting = true;
        }
    }

    private void resetAndRefreshResult() {
        mRefreshingView.stopAnim();
        mRefreshingView.setAlpha(0);

        if (mSecondFloorTipView != null) {
            mSecondFloorTipView.setAlpha(0);
        }

        if (mEmotionView != null) {
            mEmotionView.setAlpha(0);
        }

        if (mRefreshTextEnabled)
            mRefreshTextSupplier.get().setAlpha(0);

        // Every icon-row view is hidden before the container shows the result.
        mRefreshTipView.refreshResult();
    }

    /**
     * Reset loading view to the normal state.
     */
    public void resetView() {
        // The icon is stopped and hidden, and the emotion view is hidden and returned to half
        // scale, ready for the next pull.
        mRefreshingView.stopAnim();
        mRefreshingView.setAlpha(0);

        if (mSecondFloorTipView != null) {
            mSecondFloorTipView.setAlpha(0);
        }
        if (mEmotionView != null) {
            mEmotionView.setAlpha(0);
            mEmotionView.setScaleX(0.5f);
            mEmotionView.setScaleY(0.5f);
        }

        // At rest the label stays visible even though the icon is hidden.
        if (mRefreshTextEnabled)
            mRefreshTextSupplier.get().setAlpha(1);
    }

    @Override
    public void notifyAtLeastRoundsFinished(boolean success) {
        // Mirror of handleResultShown: if the result is already waiting, it is shown now;
        // otherwise the finished rounds are recorded.
        if (resultWaiting) {
            resultWaiting = false;
            roundsDone = false;
            resetAndRefreshResult();
        } else {
            roundsDone = true;
        }
    }

    public void setRefreshIconTop(int mRefreshIconTopValidate) {
        // Takes effect at the next layout, and is replaced by the icon's real top on the next
        // onOffset.
        mCurrentRefreshIconTop = mRefreshIconTopValidate;
    }

    public void setTipViewBottomMargin(int tipViewBottomMargin) {
        this.tipViewBottomMargin = tipViewBottomMargin;
    }

    public void setMarginTop(int topMargin) {
        // Writes the static margin, which affects headers created later as well. requestLayout
        // makes onMeasure recompute totalHeight.
        mLoadingViewTopMargin = topMargin;
        refreshTipTop = DeviceDensityUtils.dp2px(getContext(), mLoadingViewTopMargin);
        requestLayout();
    }

    public int getActualOffset() {
        return mActualOffset;
    }

    public void configEmotion(String channelId) {
        // Both the load and isEmotionAvailable read mChannelId, so it is stored before the load
        // starts.
        this.mChannelId = channelId;
        loadEmotionBitmap();
    }

    private void loadEmotionBitmap() {
        // Cleared at once, so isEmotionAvailable reports false until the new load finishes.
        emotionDrawable = null;
        TaskManager taskManager = new TaskManager("loadEmotionBitmap", true);
        // Decodes on a worker thread, then the second task stores the drawable on the UI thread,
        // so the field is only written from the UI thread.
        taskManager.next(new Task(Task.RunningStatus.WORK_THREAD) {

            @Override
            public TaskOperation onExecute(TaskOperation taskArgs) {
                // A channel without an emotion passes an empty array, so the UI task stores
                // nothing. An empty base64 string leaves the params as they were.
                if (FeedEmotionManager.getInstance().hasEmotion(mChannelId)) {
                    String json = FeedEmotionManager.getInstance().getEmotionUrl(mChannelId);
                    String base64Emotion = JsonUtils.getJsonString(json, "emotion");
                    if (!TextUtils.isEmpty(base64Emotion)) {
                        taskArgs.setTaskParams(new Object[] { MediaUtils.decodeBitmap(base64Emotion) });
                    }
                } else {
                    taskArgs.setTaskParams(new Object[0]);
                }

                return taskArgs;
            }
        }).next(new Task(Task.RunningStatus.UI_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskArgs) {
                Object[] args = taskArgs.getTaskParams();

                // Only a non-empty array is read; its first element is the decoded bitmap.
                if (args != null && args.length > 0) {
                    Bitmap bitmap = (Bitmap) args[0];
                    // A bitmap of any other size is discarded, leaving the drawable null.
                    if (isEmotionBitmapSize(bitmap)) {
                        emotionDrawable = new BitmapDrawable(FeedAppContext.getAppContext().getResources(), bitmap);
                    }
                }

                return null;
            }
        }).execute();
    }

    private boolean isEmotionAvailable() {
        // Each call made while the channel has an emotion but no drawable starts another load.
        if (FeedEmotionManager.getInstance().hasEmotion(mChannelId)) {
            if (emotionDrawable != null) {
                return true;
            } else {
                loadEmotionBitmap();
                return false;
            }
        }
        return false;
    }

    private boolean isEmotionBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        } else {
            // Only a bitmap exactly 882 wide and 114 tall passes; null fails.
            return (bitmap.getHeight() == 114 && bitmap.getWidth() == 882);
        }
    }
}
