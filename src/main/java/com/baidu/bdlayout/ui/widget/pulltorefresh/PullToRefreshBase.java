package com.baidu.bdlayout.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.baidu.bdlayout.ui.widget.pulltorefresh.internal.LoadingLayout;

/**
 * Wraps the reader's page view so that pulling past the first or the last page shows a header or
 * footer strip; releasing it far enough asks the listener to refresh (turn to the neighbour page or
 * load more), and onRefreshComplete() puts the view back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        /**
         * @param dir      true when pulled past the end (forward), false past the start
         * @param nextPage true when the pull asks for the next page, false for the previous one
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean dir, boolean nextPage);
    }

    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mOnRefreshListener;
    private final int mTouchSlop;
    private final int mStripSize;

    private boolean mNeedEndPull = true;
    private boolean mNeedIntercept = true;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullingEnd;
    private float mInitialMotion;
    private float mLastMotion;
    private float mLastCross;
    private int mScroll;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mStripSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        LayoutParams stripParams = horizontal ? new LayoutParams(mStripSize, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, mStripSize);
        LayoutParams viewParams = horizontal ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        addView(mHeaderLayout, stripParams);
        addView(mRefreshableView, viewParams);
        addView(mFooterLayout, new LayoutParams(stripParams));
        mHeaderLayout.setVisibility(View.INVISIBLE);
        mFooterLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the strips lie outside the visible area (onLayout), so the view takes the whole room
        mRefreshableView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // the strips lie outside the visible area until the view is pulled
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        int size = horizontal ? r - l : b - t;
        if (horizontal) {
            mHeaderLayout.layout(-mStripSize, 0, 0, b - t);
            mRefreshableView.layout(0, 0, size, b - t);
            mFooterLayout.layout(size, 0, size + mStripSize, b - t);
        } else {
            mHeaderLayout.layout(0, -mStripSize, r - l, 0);
            mRefreshableView.layout(0, 0, r - l, size);
            mFooterLayout.layout(0, size, r - l, size + mStripSize);
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Whether pulling past the last page is offered at all.
     */
    public void setNeedEndPull(boolean needEndPull) {
        mNeedEndPull = needEndPull;
    }

    /**
     * Whether this view may take over the touches from the pages to start a pull.
     */
    public void setNeedIntercept(boolean needIntercept) {
        mNeedIntercept = needIntercept;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mBeingDragged = false;
        scrollToPull(0);
        mHeaderLayout.setState(LoadingLayout.STATE_PULL);
        mFooterLayout.setState(LoadingLayout.STATE_PULL);
    }

    private float along(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() : event.getY();
    }

    private float across(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getY() : event.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mNeedIntercept || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = mLastMotion = along(event);
                mLastCross = across(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = along(event) - mLastMotion;
                float crossDiff = Math.abs(across(event) - mLastCross);
                if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > crossDiff) {
                    if (diff > 0 && isReadyForPullStart()) {
                        mPullingEnd = false;
                        mBeingDragged = true;
                    } else if (diff < 0 && mNeedEndPull && isReadyForPullEnd()) {
                        mPullingEnd = true;
                        mBeingDragged = true;
                    }
                    if (mBeingDragged) {
                        mLastMotion = along(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastMotion = along(event);
                float pulled = (mInitialMotion - mLastMotion) / FRICTION;
                // a start pull moves the content forward, an end pull backward, never the other way
                int value = mPullingEnd ? Math.max(0, Math.round(pulled)) : Math.min(0, Math.round(pulled));
                scrollToPull(value);
                LoadingLayout strip = mPullingEnd ? mFooterLayout : mHeaderLayout;
                strip.setState(Math.abs(value) >= mStripSize ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (Math.abs(mScroll) >= mStripSize && mOnRefreshListener != null) {
                    mRefreshing = true;
                    (mPullingEnd ? mFooterLayout : mHeaderLayout).setState(LoadingLayout.STATE_REFRESHING);
                    mOnRefreshListener.onRefresh(this, mPullingEnd, mPullingEnd);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollToPull(int value) {
        mScroll = value;
        mHeaderLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }
}
