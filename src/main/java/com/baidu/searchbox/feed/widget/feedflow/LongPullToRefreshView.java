/*
 * Lets the user drag down a child with id refreshable_view to reveal a refresh header laid out
 * behind it, and then settles, refreshes and hides that header. Touch input is intercepted only
 * when the child cannot scroll further up. Each move is scaled down and passed through the
 * header's computeValidOffset into offsetTarget, which shifts both the child and the header and
 * keeps targetTop in step. On release, the header's integer state decides whether to start
 * refreshing or to animate back through animateReset, whose end point getResetOffset derives from
 * that state. The header owns the state, so configRefreshHeader must run before any touch, reset
 * or refresh call, because those dereference refreshHeader without a null check.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.core.R;

/**
 * custom loading view
 */
public class LongPullToRefreshView extends ViewGroup implements AbstractRefreshHeader.OnLoadingStateChangeListener,
        HomeHeaderRefreshResultContainer.OnRefreshResultSizeChangedListener, PullRefreshToSecondFloorListener {

    /**
     * Duration in milliseconds handed to ValueAnimator.setDuration for every animated reset.
     */
    public final static long RESET_OFFSET_ANIM_DURATION = 300;

    /**
     * Current reset animation. animateReset cancels and replaces it, and while it runs
     * onTouchEvent swallows input.
     */
    public ValueAnimator mAnimator;

    public View mTarget;
    public int mTouchSlop;

    public VelocityTracker mVelocityTracker;
    public float mLastMotionY;

    /**
     * How far the target sits below its padded top. offsetTarget keeps it at zero or above, and
     * onLayout reapplies it so the offset survives a relayout.
     */
    public int targetTop;

    public boolean mIsBeingDragged;

    public boolean touchDown;

    /**
     * Y at ACTION_DOWN, used only by onInterceptTouchEvent for its slop test, while mLastMotionY
     * tracks the previous event for per-move deltas.
     */
    public float initialDownY = 0;

    public interface OnDispatchTouchEventListener {
        void onTouchForwarded(MotionEvent e);
    }

    public OnDispatchTouchEventListener dispatchTouchListener;

    public View errorView;

    public boolean refreshEnabled = true;

    /**
    * 是否使用刷新控件的结果提示
    * */
    public boolean useResultEnabled = true;

    public LongPullToRefreshView(Context context) {
        super(context);
        init();
    }

    public LongPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public AbstractRefreshHeader refreshHeader;

    /**
     * Adds the header as a child and registers this view for its state changes. A
     * DefaultRefreshHeader also gets this view as its result-size listener, so its tip height
     * changes can move the target.
     */
    public void configRefreshHeader(AbstractRefreshHeader header) {
        this.refreshHeader = header;
        addView(refreshHeader);
        refreshHeader.setOnStateChangeListener(this);
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader)refreshHeader).setHeaderRefreshResultSizeChangedListener(this);
        }
    }

    /**
     * Every child, whether target, header or any other view such as the error view, is measured
     * exactly to the padded size, so the three branches give the same size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        final int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        final int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (null == child) continue;
            if (child == mTarget) {
                mTarget.measure(width, height);
            } else if (child == refreshHeader) {
                refreshHeader.measure(width, height);
            } else {
                child.measure(width, height);
            }
        }
    }

    public void setDispatchTouchEventListener(OnDispatchTouchEventListener h) {
        this.dispatchTouchListener = h;
    }

    /**
     * The listener sees every event before normal dispatch, including those this view later
     * intercepts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (null != dispatchTouchListener) {
            dispatchTouchListener.onTouchForwarded(e);
        }
        return super.dispatchTouchEvent(e);
    }


    /**
     * Looks up the target once and caches it. The layout must contain that id, or the first
     * measure or layout throws.
     */
    private void ensureTarget() {
        if (null == mTarget) {
            mTarget = findViewById(R.id.refreshable_view);
            if (null == mTarget) {
                throw new IllegalStateException("you need add child with id \"refreshable_view\"");
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (null == child) continue;
            if (child == mTarget) {
                // Only the target is shifted by targetTop, so the header and other full-size
                // children stay in place behind it and are uncovered as it moves down.
                mTarget.layout(paddingLeft, paddingTop + targetTop, paddingLeft + width - paddingRight, paddingTop + height - paddingBottom + targetTop);
            } else if (child == refreshHeader) {
                refreshHeader.layout(paddingLeft, paddingTop, paddingLeft + width - paddingRight, paddingTop + height - paddingBottom);
            } else {
                child.layout(paddingLeft, paddingTop, paddingLeft + width - paddingRight, paddingTop + height - paddingBottom);
            }
        }
    }

    /**
     * Returning true takes over the gesture from the child, so later events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the child can still scroll toward its top, the gesture always belongs to the
        // child.
        if (canChildScrollUp()) {
            return false;
        }

        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                initialDownY = event.getY();
                mLastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float d = event.getY() - initialDownY;
                // Once the target is already pulled down, a drag upward past the slop is
                // intercepted too, so the user can push the header back. At rest only a downward
                // drag counts.
                if (targetTop > 0) {
                    d = Math.abs(d);
                }
                if (d > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Moves the target to getResetOffset's end point, either in one step or over the animation.
     * The end offset is read before any running animation is cancelled, so a new reset starts from
     * wherever the old one stopped.
     */
    private void animateReset(boolean anim) {
        final float originalOffset = targetTop;
        final float finalOffset = getResetOffset();
        if (null != mAnimator && mAnimator.isRunning()) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (anim) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(RESET_OFFSET_ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float)(animation.getAnimatedValue());
                    // Each frame moves the target by the gap between where it should be and where
                    // it is, so targetTop follows originalOffset minus finalOffset times fraction.
                    // For example, from 300 with finalOffset 180 it passes 210 at fraction 0.5 and
                    // ends at 120.
                    int delta = (int)(originalOffset - finalOffset * fraction - targetTop);
                    if (FeedAppContext.DEBUG) {
                        Log.d("LoadingView", "delta = " + delta);
                    }
                    setTargetOffsetTop(delta);
                }
            });
            mAnimator.start();
        } else {
            // Without animation the target jumps by the whole reset offset, which is the same end
            // point the animation reaches.
            setTargetOffsetTop((int)-finalOffset);
        }
    }

    /**
     * Returns how far to move the target up, so the target ends at targetTop minus this value.
     * That end is either 0 or the header's refresh view height H, depending on the state.
     */
    private float getResetOffset() {
        float toValue;
        int currentState = refreshHeader.getState();
        // In states 7 and 8 the target settles at H from either side. For example, targetTop 50
        // with H 120 gives -70, so the target moves down to 120.
        if (currentState == 7 || currentState == 8) {
            toValue = targetTop - refreshHeader.getRefreshViewH();
        } else if (currentState == 3 || currentState == 6) {
            // In states 3 and 6 a target pulled less than H returns to 0, and one pulled further
            // settles at H.
            if (targetTop < refreshHeader.getRefreshViewH()) {
                toValue = targetTop;
            } else {
                toValue = targetTop - refreshHeader.getRefreshViewH();
            }
        } else if (currentState == 5) {
            toValue = targetTop - refreshHeader.getRefreshViewH();
        } else {
            toValue = targetTop;
        }
        return toValue;
    }

    /**
     * Unlike onInterceptTouchEvent, this uses the distance moved since the previous event, and
     * every move is applied, whether or not the slop has been passed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // While a reset animates, a move is passed to the superclass as a cancel and every other
        // action is consumed. Dragging resumes only after the animation ends.
        if (null != mAnimator && mAnimator.isRunning()) {
            if (action == MotionEvent.ACTION_MOVE) {
                final MotionEvent ev = MotionEvent.obtain(event);
                ev.setAction(MotionEvent.ACTION_CANCEL);
                final boolean handled = super.onTouchEvent(ev);
                ev.recycle();
                return handled;
            }
            return true;
        }
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000);
                float dy = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                if (dy > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
                // The delta may be negative, and offsetTarget stops the target from rising above
                // zero.
                consumeDeltaY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                onRelease();
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isTouchDown() {
        return touchDown;
    }

    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }

    /**
     * Divides the finger movement by 1.5 before the header limits it, so a 30 px move offers 20
     * px. When refresh is disabled the result is computed but the target does not move.
     */
    public void consumeDeltaY(float deltaY) {
        int offset = (int)refreshHeader.computeValidOffset(deltaY / 1.5f);
        if (!refreshEnabled) {
            return;
        }
        offsetTarget(offset, false);
    }

    /**
     * Recycles the velocity tracker, which onTouchEvent obtains again on the next event.
     */
    public void onRelease() {
        int state = refreshHeader.getState();
        if (FeedAppContext.DEBUG) {
            Log.d("LoadingView", "onRelease state = " + state);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        // States 2 and 8 start a refresh, and any other state springs back according to
        // getResetOffset.
        if (state == 2 || state == 8) {
            startRefreshing();
        } else {
            animateReset(true);
        }
    }

    /**
     * 获取state
     */
    public int getState() {
        return refreshHeader.getState();
    }

    /**
     * Switches to state 8 first, so the reset that follows settles the target at the header height
     * instead of at zero.
     */
    private void startRefreshing() {
        refreshHeader.changeState(8);
        animateReset(true);
    }

    /**
     * A positive count, or zero with load-more enabled, counts as a result. A negative count, or
     * zero without load-more, returns straight to idle.
     */
    private void handleRefreshResult(int resultCount, boolean loadMoreEnabled) {
        if (resultCount > 0 || (resultCount == 0 && loadMoreEnabled)) {
            if (useResultEnabled) {
                if (refreshHeader instanceof DefaultRefreshHeader) {
                    ((DefaultRefreshHeader)refreshHeader).setRefreshResult(resultCount);
                }
                refreshHeader.changeState(6);
                // A DefaultRefreshHeader resizes its own tip and moves the target through
                // onRefreshResultSizeChanging, so the reset is immediate here. Other headers keep
                // the result visible for resultDelay and then animate back.
                if (refreshHeader instanceof DefaultRefreshHeader) {
                    animateReset(false);
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateReset(true);
                        }
                    }, resultDelay);
                }
            } else {
                refreshHeader.changeState(0);
                animateReset(true);
            }
        } else {
            refreshHeader.changeState(0);
            animateReset(true);
        }
        // Listeners are told on every path, after the state change has been issued.
        if (null != refreshListener) {
            refreshListener.onPullDownRefreshComplete();
        }
    }

    /**
     * Time in milliseconds that a non-default header shows the result before resetting. useResult
     * replaces it only with positive values.
     */
    public long resultDelay = 500;

    /**
     * 归位
     */
    private void resetToIdle() {
        refreshHeader.changeState(0);
        animateReset(true);
    }

    /**
     * 隐藏
     */
    public void dismissLoadingAndNoResultTip() {
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader)refreshHeader).dismissResultTip();
        }
        refreshHeader.changeState(0);
        animateReset(true);
    }

    /**
     * @param offset
     *            offset for target
     */
    private void offsetTarget(int offset, boolean wrapOffset) {
        // Limits an upward move so targetTop stops at zero. For example, from 40 an offset of -60
        // becomes -40.
        int newOffset = targetTop + offset;
        if (newOffset < 0) {
            offset = -targetTop;
        }
        if (mTarget != null && refreshHeader != null) {
            // When a positive maximum is set, downward moves are dropped once the target reaches
            // it, but a single move may still overshoot it.
            if (refreshHeader.getMaxPullHeight() > 0) {
                if (offset > 0 && targetTop >= refreshHeader.getMaxPullHeight()) {
                    return;
                }
            }
            mTarget.offsetTopAndBottom(offset);
            // Reads targetTop back from the view's real position rather than adding the offset, so
            // it stays equal to what onLayout will reapply.
            targetTop = mTarget.getTop() - getPaddingTop();
            // then adjust loading view
            refreshHeader.offsetTopAndBottom(offset, wrapOffset, refreshHeader.getState());
        }
    }

    public int getCurrentTargetTop() {
        return targetTop;
    }

    /**
     * True while the target can still scroll toward its top, which means the pull gesture must not
     * start. It relies on ensureTarget having run in a measure or layout pass.
     */
    public boolean canChildScrollUp() {
        return mTarget.canScrollVertically(-1);
    }

    public interface OnRefreshListener {
        void onPullDownRefreshComplete();
        void onRefreshTriggered();
    }

    public OnRefreshListener refreshListener;

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Of all header states, only state 3 is forwarded, as onRefreshTriggered.
     */
    @Override
    public void onStateChange(int state) {
        if (state == 3) {
            if (null != refreshListener) {
                refreshListener.onRefreshTriggered();
            }
        }
    }

    /**
     * 下拉刷新后如果有结果需要在一段时间内显示提示的结果的情况下调用此方法
     * @param pullRefreshCompleteTipTxt 自定义提示
     * */
    public void setRefreshCompleteTipText(String pullRefreshCompleteTipTxt) {
        // Like the tip, margin and emotion setters below, this acts only on a DefaultRefreshHeader
        // and does nothing for other header types.
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader)refreshHeader).setRefreshCompleteTipText(pullRefreshCompleteTipTxt);
        }
    }

    /**
     * 设置提示文案及类型
     */
    public void setTipsWithType(String pullRefreshTipTxt, int refreshType) {
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader) refreshHeader).setTipsWithType(pullRefreshTipTxt, refreshType);
        }
    }

    /**
     * 设置刷新图标的顶部距离和提示的底部边距
     */
    public void setTripViewBottomMargin(int marginBottom, int marginToLoadIconBottom) {
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader) refreshHeader).setRefreshIconTop(marginBottom);
            ((DefaultRefreshHeader) refreshHeader).setTipViewBottomMargin(marginToLoadIconBottom);
        }
    }

    public void setLoadingViewMarginTop(int marginToTop) {
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader)refreshHeader).setMarginTop(marginToTop);
        }
    }

    public boolean isErrorViewVisibility() {
        return null != errorView && errorView.getVisibility() == View.VISIBLE;
    }

    public void addErrorView(View errorView) {
        this.errorView = errorView;
        addView(errorView);
    }

    public void setIsRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    /**
     * 是否使用刷新控件的结果提示
     * @param useResultEnabled 是否使用
     * @param resultDelay 结果显示的时长
    * */
    public void useResult(boolean useResultEnabled, long resultDelay) {
        this.useResultEnabled = useResultEnabled;
        // A zero or negative delay leaves the previous delay in place.
        if (resultDelay > 0) {
            this.resultDelay = resultDelay;
        }
    }

    /**
     * 返回刷新控件的实际偏移量
     * @return 偏移量
    * */
    public int getRefreshViewActualOffset() {
        return refreshHeader.mActualOffset;
    }

    /**
     * 进入下拉刷新状态
     */
    public void changeToPullingState() {
        // Changes only the header state, and the target is not moved here.
        refreshHeader.changeState(1);
    }

    /**
     * 设置为二楼状态
     */
    public void changeToSecondFloorState() {
        refreshHeader.changeState(9);
    }

    /**
     * While the result state 6 is shown, each size change reported by the header moves the target
     * by that amount, so the content follows the tip as it opens or closes.
     */
    @Override
    public void onRefreshResultSizeChanging(int offset) {
        if (refreshHeader.getState() == 6) {
            if (FeedAppContext.DEBUG) {
                Log.d("LongPullToRefreshView", "onRefreshResultSizeChanging height = " + offset);
            }
            setTargetOffsetTop(offset);
        }
    }

    @Override
    public void onRefreshResultSizeStatusChanged(boolean open) {

    }

    private void setTargetOffsetTop(int offset) {
        offsetTarget(offset, true);
    }

    public Object getRefreshSource() {
        return refreshSource;
    }

    public void setRefreshSource(Object refreshSource) {
        this.refreshSource = refreshSource;
    }

    public Object refreshSource;

    /**
     * Starts a refresh from code, with no drag needed. State 7 makes the reset animate the target
     * to the header height, so from rest with H 120 the target slides down to 120. Calls made
     * while already in 7 or 8 are ignored.
     */
    public void doPullRefreshing() {
        if (refreshHeader.getState() != 8 && refreshHeader.getState() != 7) {
            refreshHeader.changeState(7);
            animateReset(true);
        }
    }

    public void onPullDownRefreshComplete(int resultCount, boolean loadMoreEnabled) {
        refreshHeader.setResultCount(resultCount);
        // The count is always stored on the header, but the result is shown and the target reset
        // only in state 3.
        if (refreshHeader.getState() == 3) {
            handleRefreshResult(resultCount, loadMoreEnabled);
        }
    }

    /**
     * 父布局向上滚动时，目标视图同步向上移动
     */
    public void onParentScrollChanged(int oldT, int newT) {
        // Only in states 3 and 4, and only when the scroll value is unchanged or decreasing, the
        // target is moved up by the same amount.
        if (refreshHeader.getState() == 4
                || refreshHeader.getState() == 3) {
            int dy = newT - oldT;
            if (dy > 0) {
                return;
            }
            // Clamps so targetTop does not go below zero. For example, targetTop 40 and dy -60
            // give an offset of -40.
            int offset = targetTop + dy < 0 ? -targetTop : dy;
            setTargetOffsetTop(offset);
            // A fully hidden header in state 4 returns to idle, while state 3 keeps its state.
            if (targetTop == 0 && refreshHeader.getState() == 4) {
                resetToIdle();
            }
        }
    }

    public float getTriggerRefreshLength() {
        return refreshHeader.getTriggerRefreshLength();
    }

    public void configLoadingViewEmotion(String emotion) {
        if (refreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader)refreshHeader).configEmotion(emotion);
        }
    }
}
