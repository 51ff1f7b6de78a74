/*
 * Shows a one-line refresh-result tip under a header that slides open and then collapses.
 * onRefresh picks the tip text and starts a 300 ms Scroller run from 0 to the indicator height.
 * computeScroll copies each Scroller step into mCurrentOffset, drives the indicator's animation
 * percent and moves mStatus from showing to shown, after which a posted DismissRunnable calls
 * onDismiss 800 ms later. onDismiss runs the Scroller back to 0 while scrolling the content and
 * reporting size deltas to the listener, then computeScroll marks the tip dismissed and posts a
 * HeaderRefreshEvent. drawChild clips the indicator to the current offset outside the shown
 * states, and resetStatus cancels all of this.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.event.HeaderRefreshEvent;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.ui.pullrefresh.HeaderRefreshIndicator;

public class HomeHeaderRefreshResultContainer extends FrameLayout {
    public static final int TIPS_DEFAULT = 0;
    public static final int TIPS_DISASTER = 1;
    /**
     * Count of new items from the last refresh: 0 selects the empty-result string, and a negative
     * value with all tip texts empty makes onRefresh and onDismiss do nothing; onDismiss sets it
     * back to 0.
     */
    public int mRefreshResult = 0;
    public String mResultDoc = "";
    // -1 not measured yet, 0 idle, 1 shown, 2 showing, 3 dismissed, 4 dismissing
    public int mStatus = -1;
    public String mRefreshCompleteTipText;
    public String mDisasterTipText;
    public String mDefaultTipText;
    public int mIndicatorHeight = 0;
    /**
     * Revealed height in pixels, copied from the Scroller's Y in computeScroll; it runs from 0 to
     * mIndicatorHeight and is the clip height in every state except showing and shown.
     */
    public int mCurrentOffset = 0;
    public HeaderRefreshIndicator mIndicator;
    public Scroller mScroller;
    public DismissRunnable mDismissRunnable;
    /**
     * Left and right inset of the indicator; onMeasure recomputes it whenever the indicator
     * exists, so a value from setIndicatorHorizonMargin lasts only until the next measure.
     */
    public int mIndicatorHorizonMargin = 0;
    public int mIndicatorPadding;
    public int mMinIndicatorMargin;
    public boolean mIsHomePage = true;
    public boolean mAutoDismissEnabled = true;
    /**
     * Keeps the dismissed state from posting HeaderRefreshEvent more than once: it is cleared on
     * each dismissing step and set after the event is posted.
     */
    public boolean mHasDismissEvent = false;
    /**
     * Chooses the text branch in onRefresh, which sets it back to TIPS_DEFAULT afterwards, so a
     * disaster tip applies to one refresh only.
     */
    public int mTipsType = TIPS_DEFAULT;
    /**
     * Multiplier applied to each dismissing step's pixel delta before it is passed, negated, to
     * onRefreshResultSizeChanging; left at 0 the listener is told of no change.
     */
    public int mScrollRate;


    public interface OnRefreshResultSizeChangedListener {
        void onRefreshResultSizeChanging(int deltaY);
        void onRefreshResultSizeStatusChanged(boolean isShowing);
    }

    public OnRefreshResultSizeChangedListener mHeaderRefreshResultSizeChangedListener;

    /**
     * Posted with an 800 ms delay once the showing animation ends, if auto-dismiss is enabled;
     * resetStatus removes it.
     */
    private class DismissRunnable implements Runnable {

        @Override
        public void run() {
            onDismiss();
        }
    }

    public HomeHeaderRefreshResultContainer(Context context) {
        this(context, null);
    }

    public HomeHeaderRefreshResultContainer(Context context, boolean isHomePage) {
        this(context, null, isHomePage);
    }

    public HomeHeaderRefreshResultContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private HomeHeaderRefreshResultContainer(Context context, AttributeSet attrs, boolean isHomePage) {
        super(context, attrs);
        this.mIsHomePage = isHomePage;
        init();
    }

    private void init() {
        mIndicator = new HeaderRefreshIndicator(getContext(), mIsHomePage);
        addView(mIndicator);
        mStatus = -1;
        mHasDismissEvent = false;
        mDismissRunnable = new DismissRunnable();
        // The 24dp height is both the fixed measured height and the scroll distance of the show
        // and dismiss animations.
        mIndicatorHeight = DeviceUtils.DeviceDensityUtils.dp2px(getContext(), 24.0F);
        mIndicatorPadding = DeviceUtils.DeviceDensityUtils.dp2px(getContext(), 14.0F);
        mMinIndicatorMargin = DeviceUtils.DeviceDensityUtils.dp2px(getContext(), 5.0F);
        mScroller = new Scroller(getContext());
    }

    public void setRefreshCompleteTipText(String refersh_result) {
        this.mRefreshCompleteTipText = refersh_result;
    }

    /**
     * An unknown type falls back to TIPS_DEFAULT without storing the text; a stored text stays
     * until replaced, so it keeps winning over other sources in later refreshes.
     */
    public void setTipsWithType(String tipText, int tipsType) {
        switch(tipsType){
            case TIPS_DEFAULT :
                this.mDefaultTipText = tipText;
                this.mTipsType = tipsType;
                break;
            case TIPS_DISASTER :
                this.mDisasterTipText = tipText;
                this.mTipsType = tipsType;
                break;
            default :
                this.mTipsType = TIPS_DEFAULT;
                break;
        }
    }

    /**
     * Returns to idle at once: cancels the pending dismiss and any running animation and zeroes
     * the offset, so drawChild clips the tip away. Calling it while already idle does nothing.
     */
    public void resetStatus() {
        if (mStatus == 0) {
            return;
        }

        removeCallbacks(mDismissRunnable);
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mStatus = 0;
        mCurrentOffset = 0;
        postInvalidate();
    }

    public void setIndicatorHorizonMargin(int margin) {
        mIndicatorHorizonMargin = margin;
    }

    public void setHeaderRefreshResultSizeChangedListener(OnRefreshResultSizeChangedListener listener) {
        mHeaderRefreshResultSizeChangedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly the indicator height, whatever the parent's height spec
        // asks.
        int myHeight = mIndicatorHeight;
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The first measure moves the status from not-measured to idle.
        if (mStatus == -1) {
            mStatus = 0;
        }
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY);
        if (mIndicator != null) {
            final int childWidthSpec =
                    MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.UNSPECIFIED);
            measureChild(mIndicator, childWidthSpec, MeasureSpec.EXACTLY);

            // Centres the indicator's drawn width plus padding on both sides. For example, width
            // 1080, draw width 400 and padding 42 give (1080-400-84)/2 = 298. A draw width of 1000
            // gives -2, which is raised to mMinIndicatorMargin.
            int horizonMarginSize = (myWidth - mIndicator.getDrawWidth() - mIndicatorPadding * 2) / 2;
            this.mIndicatorHorizonMargin =
                    horizonMarginSize < mMinIndicatorMargin ? mMinIndicatorMargin : horizonMarginSize;
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0 ; i < count ; i ++) {
                View child = getChildAt(i);
                if (child == mIndicator) {
                    // Only the indicator is laid out, inset by the margin on both sides and
                    // covering the top mIndicatorHeight pixels; other children are not placed.
                    child.layout(l + mIndicatorHorizonMargin , 0 , r - mIndicatorHorizonMargin , mIndicatorHeight);
                }
            }
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While showing or shown the full height is drawn, and the reveal comes from the
        // indicator's animation percent. In other states only the top mCurrentOffset pixels are
        // drawn, so idle and dismissed draw nothing.
        if (mStatus == 2 || mStatus == 1) {
            canvas.clipRect(getLeft(), 0 , getRight(), mIndicatorHeight);
        } else {
            canvas.clipRect(getLeft() , 0 , getRight(), mCurrentOffset);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void refreshResult() {
        onRefresh();
    }

    public void setResult(int refresh_result) {
        this.mRefreshResult = refresh_result;
    }

    public void setResultDoc(String result_doc) {
        this.mResultDoc = result_doc;
    }

    private void onRefresh() {
        // A negative count with no tip text returns before any text or animation changes.
        if (isNothingToShow()) {
            return;
        }
        mIndicator.initIfNeed();
        mIndicator.resetTheme();
        switch (mTipsType){
            case TIPS_DEFAULT:
                // Order for the default type: default tip, result doc, the empty-result string for
                // a zero count, then a custom complete tip or the count formatted into a string
                // chosen by free-traffic mode. With no tips, no doc and a count of 8, the format
                // string receives 8.
                if (!TextUtils.isEmpty(mDefaultTipText)) {
                    mIndicator.setText(mDefaultTipText);
                } else if (!TextUtils.isEmpty(mResultDoc)) {
                    mIndicator.setText(mResultDoc);
                } else if (mRefreshResult == 0) {
                    mIndicator.setText(getResources().getString(R.string.feed_header_refersh_empty_result));
                } else {
                    if (FeedUtils.isFreeTraffic()) {
                        if (TextUtils.isEmpty(mRefreshCompleteTipText)) {
                            mIndicator.setText(String.format(getResources().getString(R.string.feed_header_refersh_result_for_free_traffic), mRefreshResult));
                        } else {
                            mIndicator.setText(mRefreshCompleteTipText);
                        }
                    } else {
                        if (TextUtils.isEmpty(mRefreshCompleteTipText)) {
                            mIndicator.setText(String.format(getResources().getString(R.string.feed_header_refersh_result), mRefreshResult));
                        } else {
                            mIndicator.setText(mRefreshCompleteTipText);
                        }
                    }
                }
                break;
            case TIPS_DISASTER:
                if (!TextUtils.isEmpty(mDisasterTipText)) {
                    mIndicator.setText(mDisasterTipText);
                } else {
                    mIndicator.setText(getResources().getString(R.string.feed_header_refresh_disaster_result));
                }
                break;
        }
        mTipsType = TIPS_DEFAULT;
        mIndicator.startAnim();
        // If the tip is already showing, only the text and the indicator animation restart; the
        // running scroll continues.
        if (mStatus == 2) {
            return;
        }
        bringToFront();
        // The dismiss animation scrolls this view's content, so the scroll is reset before the tip
        // shows again.
        if (getScrollY() != 0) {
            scrollTo(0, 0);
        }
        mIndicator.removeCallbacks(mDismissRunnable);
        mStatus = 2;
        if (mHeaderRefreshResultSizeChangedListener != null) {
            mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeStatusChanged(true);
        }
        // Reveals from offset 0 to the full height over 300 ms; computeScroll turns each step into
        // an animation percent.
        mScroller.startScroll(0, 0, 0, mIndicatorHeight , 300);
        requestLayout();
        postInvalidate();
    }

    public void onDismiss() {
        if (isNothingToShow()) {
            return;
        }

        // Dismissing starts from any state, including idle, reports true to the listener and
        // collapses from the full height to 0 over 300 ms.
        mStatus = 4;
        if (mHeaderRefreshResultSizeChangedListener != null) {
            mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeStatusChanged(true);
        }
        mScroller.startScroll(0, mIndicatorHeight, 0, -mIndicatorHeight , 300);
        postInvalidate();
        mRefreshResult = 0;
    }

    private boolean isNothingToShow() {
        // True only when the indicator exists, the count is negative and all three texts are
        // empty, so a null indicator never counts as nothing to show.
        return mIndicator != null
                && mRefreshResult < 0
                && TextUtils.isEmpty(mResultDoc)
                && TextUtils.isEmpty(mDefaultTipText)
                && TextUtils.isEmpty(mDisasterTipText);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            if (mCurrentOffset != mScroller.getCurrY()) {
                // Pixel change since the previous frame; an offset moving from 24 to 18 gives 6.
                int delta = Math.abs(mCurrentOffset - mScroller.getCurrY());
                mCurrentOffset = mScroller.getCurrY();

                if (mStatus == 2) {
                    mIndicator.setAnimationPercent((float) mCurrentOffset / (float) mIndicatorHeight);
                    postInvalidate();
                } else if (mStatus == 4) {

                    //scroll view like content
                    scrollBy(0, delta);
                    mHasDismissEvent = false;
                    if (mHeaderRefreshResultSizeChangedListener != null && mStatus == 4) {
                        // With a scroll rate of 2 and a delta of 6, the listener receives -12.
                        mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeChanging( -delta*mScrollRate);
                    }

                    // Reaching offset 0 during the animation ends dismissing early, and later
                    // frames take the dismissed branch below.
                    if (mCurrentOffset == 0) {
                        mStatus = 3;
                        mIndicator.setAnimationPercent(0);
                        if (mHeaderRefreshResultSizeChangedListener != null) {
                            mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeStatusChanged(false);
                        }
                        postInvalidate();
                    }
                }
            }
        } else {
            if (mStatus == 2) {
                //shows over , dismiss after 800ms
                mStatus = 1;
                if (mAutoDismissEnabled) {
                    postDelayed(mDismissRunnable, 800);
                }
            } else if(mStatus == 4) {
                // If the Scroller ends before offset 0 was seen, the offset is forced to 0 and the
                // listener gets -2 times the remaining offset.
                mStatus = 3;
                int offset = mCurrentOffset;
                if (offset != 0)  {
                    mCurrentOffset = 0;
                    mIndicator.setAnimationPercent(0);
                    if (mHeaderRefreshResultSizeChangedListener != null) {
                        mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeChanging( -2*offset);
                        mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeStatusChanged(false);
                    }
                }
            } else if(mStatus == 3) {
                // This branch runs on every computeScroll after dismissal, so the listener hears
                // false repeatedly, while mHasDismissEvent allows only one event.
                if (mHeaderRefreshResultSizeChangedListener != null) {
                    mHeaderRefreshResultSizeChangedListener.onRefreshResultSizeStatusChanged(false);
                }
                if (!mHasDismissEvent) {
                    EventBus.post(new HeaderRefreshEvent(1));
                    mHasDismissEvent = true;
                }
            }
        }
        // computeScroll is only called during a redraw, so both animations need another frame
        // requested here to keep going.
        if (mStatus == 2 || mStatus == 4) {
            postInvalidate();
        }
    }

    public void setIsAutoDismissResultContainer(boolean isAutoDismissResult) {
        mAutoDismissEnabled = isAutoDismissResult;
    }

    public boolean isShowing() {
        return mStatus == 2 || mStatus == 1;
    }

    public void setScrollRate(int mScrollRate) {
        this.mScrollRate = mScrollRate;
    }
}
