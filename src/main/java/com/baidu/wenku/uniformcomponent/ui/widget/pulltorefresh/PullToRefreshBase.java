package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.FlipLoadingLayout;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.WKDrawableLoadingLayout;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.WenkuLoadingLayout;

/**
 * Wraps a scrollable view T and lets the user pull past its start (or end) to refresh. The
 * subclass makes the view and says when it is scrolled to an edge; this class moves the header or
 * footer LoadingLayout with the pull, and calls the OnRefreshListener once a pull is released past
 * the header's size.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** A pull moves the header by the finger distance divided by this. */
    public static final float FRICTION = 2.0f;
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public static final String STATE_STATE = "ptr_state";
    public static final String STATE_MODE = "ptr_mode";
    public static final String STATE_CURRENT_MODE = "ptr_current_mode";
    public static final String STATE_SUPER = "ptr_super";

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        /** Refreshes only when setRefreshing is called; the user cannot pull. */
        MANUAL_REFRESH_ONLY;

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * The look of the header and footer.
     */
    public enum AnimationStyle {
        /** The wenku loading animation. */
        WENKU,
        /** An arrow that turns over once the pull reaches the threshold. */
        FLIP,
        /** The frame-by-frame drawable loading view. */
        WK_DRAWABLE;

        public static AnimationStyle getDefault() {
            return WK_DRAWABLE;
        }

        public LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
            switch (this) {
                case FLIP:
                    return new FlipLoadingLayout(context, mode, scrollDirection, attrs);
                case WENKU:
                    return new WenkuLoadingLayout(context, mode, scrollDirection, attrs);
                case WK_DRAWABLE:
                default:
                    return new WKDrawableLoadingLayout(context, mode, scrollDirection, attrs);
            }
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public T mRefreshableView;
    public FrameLayout mRefreshableViewWrapper;
    public LoadingLayout mHeaderLayout;
    public LoadingLayout mFooterLayout;

    public Mode mMode = Mode.getDefault();
    public Mode mCurrentMode;
    public State mState = State.RESET;
    public AnimationStyle mLoadingAnimationStyle = AnimationStyle.getDefault();
    public boolean mOverScrollEnabled = true;
    public boolean mScrollingWhileRefreshingEnabled = false;
    public OnRefreshListener<T> mOnRefreshListener;

    public int mTouchSlop;
    public float mLastMotionX, mLastMotionY;
    public float mInitialMotionX, mInitialMotionY;
    public boolean mIsBeingDragged = false;
    public Interpolator mScrollAnimationInterpolator;
    public SmoothScrollRunnable mCurrentSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHeaderLayout = mLoadingAnimationStyle.createLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), null);
        mFooterLayout = mLoadingAnimationStyle.createLoadingLayout(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), null);
        updateUIForMode();
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    /**
     * When true, a touch that lands while the header is still scrolling back stops that scroll
     * and the pull starts from where the header is.
     */
    public boolean isFlingerReset() {
        return false;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final State getState() {
        return mState;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /**
     * Ends a refresh: the header scrolls back out of sight and resets.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Shows the refreshing header as if the user had pulled, and calls the listener.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    public final void setState(State state, final boolean... params) {
        mState = state;
        switch (mState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                currentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length > 0 && params[0]);
                break;
            case OVERSCROLLING:
            default:
                break;
        }
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    public void onReset() {
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    public void onRefreshing(boolean doScroll) {
        if (mCurrentMode == null || !mCurrentMode.showHeaderLoadingLayout() && !mCurrentMode.showFooterLoadingLayout()) {
            mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        }
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
        }
        callRefreshListener();
    }

    private void callRefreshListener() {
        if (mOnRefreshListener == null) {
            return;
        }
        if (mCurrentMode == Mode.PULL_FROM_END) {
            mOnRefreshListener.onPullUpToRefresh(this);
        } else {
            mOnRefreshListener.onPullDownToRefresh(this);
        }
    }

    public final int getHeaderSize() {
        return mHeaderLayout.getContentSize();
    }

    public final int getFooterSize() {
        return mFooterLayout.getContentSize();
    }

    /**
     * Header and footer are added or removed to match the mode. The one in use when a refresh
     * starts becomes the current mode.
     */
    public void updateUIForMode() {
        if (this == mHeaderLayout.getParent()) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, loadingLayoutParams());
        }
        if (this == mFooterLayout.getParent()) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, loadingLayoutParams());
        }
        refreshLoadingViewsSize();
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams loadingLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int getMaximumPullScroll() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    /**
     * Header and footer are as large as the furthest pull, and negative padding keeps them out of
     * sight until this view scrolls.
     */
    public final void refreshLoadingViewsSize() {
        int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        if (mMode.showHeaderLoadingLayout() && mHeaderLayout.getLayoutParams() != null) {
            if (vertical) {
                mHeaderLayout.setHeight(maximumPullScroll);
                pTop = -maximumPullScroll;
            } else {
                mHeaderLayout.setWidth(maximumPullScroll);
                pLeft = -maximumPullScroll;
            }
        } else if (vertical) {
            pTop = 0;
        } else {
            pLeft = 0;
        }
        if (mMode.showFooterLoadingLayout() && mFooterLayout.getLayoutParams() != null) {
            if (vertical) {
                mFooterLayout.setHeight(maximumPullScroll);
                pBottom = -maximumPullScroll;
            } else {
                mFooterLayout.setWidth(maximumPullScroll);
                pRight = -maximumPullScroll;
            }
        } else if (vertical) {
            pBottom = 0;
        } else {
            pRight = 0;
        }
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The refreshable view keeps the whole size of this view; header and footer lie outside.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (lp.width != w) {
                lp.width = w;
                mRefreshableViewWrapper.requestLayout();
            }
        } else if (lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Moves the header (negative values) or footer (positive values) into sight.
     */
    public final void setHeaderScroll(int value) {
        int maximumPullScroll = getMaximumPullScroll();
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    public final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, SMOOTH_SCROLL_DURATION_MS);
    }

    private void smoothScrollTo(int newScrollValue, long duration) {
        if (mCurrentSmoothScrollRunnable != null) {
            mCurrentSmoothScrollRunnable.stop();
        }
        int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        if (oldScrollValue != newScrollValue) {
            if (mScrollAnimationInterpolator == null) {
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
            post(mCurrentSmoothScrollRunnable);
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    float y = event.getY(), x = event.getX();
                    float diff, oppositeDiff;
                    if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                        diff = x - mLastMotionX;
                        oppositeDiff = y - mLastMotionY;
                    } else {
                        diff = y - mLastMotionY;
                        oppositeDiff = x - mLastMotionX;
                    }
                    float absDiff = Math.abs(diff);
                    if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mLastMotionX = x;
                            mIsBeingDragged = true;
                            if (mMode == Mode.BOTH) {
                                mCurrentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isFlingerReset() && mCurrentSmoothScrollRunnable != null && !isRefreshing()) {
                    mCurrentSmoothScrollRunnable.stop();
                }
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the threshold: refresh. Otherwise the header scrolls back.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the header with the finger and switches between "pull" and "release" at the
     * threshold.
     */
    private void pullEvent() {
        float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = mInitialMotionX;
            lastMotionValue = mLastMotionX;
        } else {
            initialMotionValue = mInitialMotionY;
            lastMotionValue = mLastMotionY;
        }
        int newScrollValue;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = itemDimension == 0 ? 0 : Math.abs(newScrollValue) / (float) itemDimension;
            currentLayout().onPull(scale);
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    public void onPtrSaveInstanceState(Bundle saveState) {
    }

    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_STATE, mState.ordinal());
        bundle.putInt(STATE_MODE, mMode.ordinal());
        bundle.putInt(STATE_CURRENT_MODE, mCurrentMode.ordinal());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setMode(Mode.values()[bundle.getInt(STATE_MODE, 0)]);
            mCurrentMode = Mode.values()[bundle.getInt(STATE_CURRENT_MODE, 0)];
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State viewState = State.values()[bundle.getInt(STATE_STATE, 0)];
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    public final class SmoothScrollRunnable implements Runnable {
        public final int mScrollToY;
        public final int mScrollFromY;
        public final long mDuration;
        public boolean mContinueRunning = true;
        public long mStartTime = -1;
        public int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mScrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                setHeaderScroll(mCurrentY);
            }
            if (mContinueRunning && mScrollToY != mCurrentY) {
                postOnAnimation(this);
            }
        }

        public void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
