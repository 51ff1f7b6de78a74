/*
 * Lets a vertical layout keep a LayerLayout header hidden above its content and reveal it by
 * scrolling itself to negative scrollY values, either under the finger or by animation.
 * onFinishInflate picks the header, the content view and the first RecyclerView or
 * NestedScrollView within two levels of the content. onSizeChanged then sizes both and sets a
 * negative top padding of listSize, so the header starts off screen. Moves are intercepted only
 * when neither the header's foreground scroller nor the inner content scroller can still use them;
 * onTouchEvent then shifts scrollY and reports the pulled distance and EXPEND or RESET state to
 * the LayerLayout. ScrollRunnable animates releases, resets and programmatic openings toward 0 or
 * -listSize.
 */
package com.baidu.wenku.mt.main.view.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ScrollLayerLayout extends LinearLayout {

    /**
     * Header content height from the LayerLayout, clamped to at least 0; while it is 0 no pull or
     * state callbacks reach the header, and it is the open-or-close threshold on release.
     */
    private int contentHeight;
    /**
     * Scroll distance at which the header is fully shown; scrollY of -listSize means expanded, and
     * the same value is used as the negative top padding.
     */
    private int listSize;
    /**
     * Y of the ACTION_DOWN, compared with mLastY on release to measure how far the finger
     * travelled overall.
     */
    private float mCurY;
    /**
     * Y of the last consumed move; during interception it only advances once the slop is exceeded,
     * so small moves add up until then.
     */
    private float mLastY;
    /**
     * Divisor applied to each finger delta in onTouchEvent; pullBottomLayer sets it to 2 once the
     * header is fully open, so a 40 px drag then moves only 20 px.
     */
    private float mOffsetRadio = 1.0f;// 偏移系数
    /**
     * The animation last started; a new smoothScrollTo stops it before posting another.
     */
    private ScrollRunnable scrollRunnable;
    private View contentView;
    /**
     * First RecyclerView or NestedScrollView found in contentView or its direct child ViewGroups,
     * or null when there is none.
     */
    private View scrollableView;
    private LayerLayout layerLayout;
    private boolean mPullRefreshEnabled = true;//拖拽是否可用
    private boolean mInterceptEventEnable = true;// 滚动事件是否可用
    private int mTouchSlop;//系统识别滚动的最小距离
    /**
     * Set once a drag is taken over; while true every non-DOWN move is intercepted.
     */
    private boolean isPulling;

    public ScrollLayerLayout(Context context) {
        this(context, null);
    }

    public ScrollLayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two children the header is optional at index 0; with three, the content is always
        // index 1 and the header is taken only if it sits at index 0.
        int childCount = getChildCount();
        if (childCount == 2) {
            if (getChildAt(0) instanceof LayerLayout) {
                layerLayout = (LayerLayout) getChildAt(0);
                contentView = getChildAt(1);
            } else {
                contentView = getChildAt(0);
            }
        } else if (childCount == 3) {
            if (getChildAt(0) instanceof LayerLayout) {
                layerLayout = (LayerLayout) getChildAt(0);
            }
            contentView = getChildAt(1);
        }

        if (layerLayout != null) {
            // The header's reset action animates back to scrollY 0, closing it.
            layerLayout.setmResetLayout(new LayerLayout.ResetListener() {
                @Override
                public void onResetClicked() {
                    smoothScrollTo(0);
                }
            });
        }
        // Searches two levels deep and stops at the first match, so earlier children win.
        if (contentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) contentView).getChildCount(); i++) {
                View child = ((ViewGroup) contentView).getChildAt(i);
                if (child instanceof RecyclerView || child instanceof NestedScrollView) {
                    scrollableView = child;
                    break;
                }
                if (child instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        View childview = ((ViewGroup) child).getChildAt(j);
                        if (childview instanceof RecyclerView || childview instanceof NestedScrollView) {
                            scrollableView = childview;
                            break;
                        }
                    }
                    if (scrollableView != null) {
                        break;
                    }
                }
            }
        }

        init(getContext());
    }

    /**
     * 设置偏移系数
     */
    public void setmOffsetRadio(float mOffsetRadio) {
        this.mOffsetRadio = mOffsetRadio;
    }

    private void init(Context context) {
        // Density-scaled touch slop; moves no larger than this are never intercepted.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Reads sizes from the header (zeros without one), keeps an already scrolled layout snapped to
     * the new listSize, and lifts the top edge by listSize through padding.
     */
    private void refreshLoadingViewsSize() {
        int contentHeight = layerLayout != null ? layerLayout.getContentHeight() : 0;

        listSize = layerLayout != null ? layerLayout.getListSize() : 0;
        this.contentHeight = contentHeight < 0 ? 0 : contentHeight;

        // Any nonzero scroll is animated to -listSize; an open header at -600 whose listSize
        // becomes 500 slides to -500.
        if (getScrollYValue() != 0) {
            if (-listSize != getScrollYValue()) {
                smoothScrollTo(-listSize);
            }
        }
        LogUtils2.d("活动view", "--------------目前滑动距离：" + getScrollYValue());


        setPadding(getPaddingLeft(), -listSize, getPaddingRight(), 0);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs before refreshLoadingViewsSize, which reads getListSize, so that read follows this
        // call.
        if (layerLayout != null) {
            layerLayout.restListSize(h);
        }
        refreshLoadingViewsSize();
        // The content takes the full layout height, so with the header pushed above it the content
        // fills the view.
        refreshRefreshableViewSize(h);
    }

    /**
     * Re-size the content view so that it takes up the given height.
     */
    protected void refreshRefreshableViewSize(int height) {
        // The cast needs LinearLayout params; layout is requested only on a real change, so
        // repeated size callbacks settle.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();

        if (lp.height != height) {
            lp.height = height;
            contentView.requestLayout();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        // With either switch off, children receive every event.
        if (!isInterceptTouchEventEnabled()) {
            return false;
        }

        if (!isPullRefreshEnabled()) {
            return false;
        }

        final int action = ev.getAction();

        // Release or cancel ends any drag and is never intercepted, so children see the gesture
        // finish.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isPulling = false;
            return false;
        }

        // Once a drag is owned, all following moves stay with this layout.
        if (action != MotionEvent.ACTION_DOWN && isPulling) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float deltaY = ev.getY() - mLastY;
                if (layerLayout != null && layerLayout.getFgChildScrollView() != null) {
                    // While expanded, a scroller inside the header keeps moves it can still
                    // follow; deltaY below 0 is the finger moving up, which needs room further
                    // down.
                    if (this.layerLayout.getState() == ILayerLayout.State.EXPEND) {
                        if (this.layerLayout.getFgChildScrollView() instanceof RecyclerView) {
                            RecyclerView fgRecyclerView = (RecyclerView) this.layerLayout.getFgChildScrollView();
                            if ((fgRecyclerView.canScrollVertically(1) && deltaY < 0)
                                    || (fgRecyclerView.canScrollVertically(-1) && deltaY > 0)) {
                                return false;
                            }
                        } else if (this.layerLayout.getFgChildScrollView() instanceof NestedScrollView) {
                            NestedScrollView fgNestedScrollView = (NestedScrollView) this.layerLayout.getFgChildScrollView();
                            int scrollY = fgNestedScrollView.getScrollY();
                            View child = fgNestedScrollView.getChildAt(0);
                            // Unscrolled height below the viewport; with a 2000 px child, 800 px
                            // view and scrollY 1000 it is 200, so the move is left to it, and at
                            // exactly 0 only downward finger moves are left.
                            float distance = child.getHeight() - (scrollY + fgNestedScrollView.getHeight());
                            if (distance > 0 || (distance == 0 && deltaY > 0)) {
                                LogUtils2.d("活动view", "---1----deltaY:" + deltaY + "-----distance:" + distance);
                                return false;
                            }
                        } else if (this.layerLayout.getFgChildScrollView() instanceof WebView) {
                            // For a web view, moves are intercepted only when they start inside
                            // the header's up view.
                            if (!isTouchInView(this.layerLayout.getUpView(), ev)) {
                                return false;
                            }
                        }
                    }

                }
                LogUtils2.d("活动view", "--------2------------deltaY:" + deltaY + "----getScrollYValue():" + getScrollYValue());
                // Same priority rule for the scroller inside the content.
                if (!canDispatchScroll(deltaY)) {
                    return false;
                }

                final float absDiff = Math.abs(deltaY);
                LogUtils2.d("活动view", "---3-absDiff：" + absDiff + "-----mTouchSlop：" + mTouchSlop);
                // mLastY advances only here, so the delta is measured from the DOWN point until it
                // passes the slop.
                if (absDiff > mTouchSlop) {
                    mLastY = ev.getY();

                    if (isPullRefreshEnabled()) {
                        isPulling = (Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f || deltaY < -0.5f);
                    }
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                // DOWN only records positions and is not intercepted, so children still get the
                // gesture start.
                mCurY = ev.getY();
                mLastY = ev.getY();
                isPulling = false;
            }
            break;
        }
        LogUtils2.d("活动view", "---4--是否拦截：" + isPulling);
        return isPulling;
    }

    /**
     * Hit test in screen coordinates using raw event positions; the view's edges count as inside.
     */
    private boolean isTouchInView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];//view的X坐标
        int y = location[1];//view的Y坐标
        if ((event.getRawX() < x) || (event.getRawX() > (x + view.getWidth())) || event.getRawY() < y || (event.getRawY() > (y + view.getHeight()))) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mCurY = ev.getY();
                mLastY = ev.getY();
                isPulling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // mLastY moves on every move here, so each delta is the step since the previous
                // event.
                final float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Header showing or finger pulling down at rest: scroll by the scaled delta and
                // consume.
                if (isPullRefreshEnabled() && isReadyForPullDown(deltaY)) {

                    if (!canDispatchScroll(deltaY)) {
                        return false;
                    }
                    pullBottomLayer(deltaY / mOffsetRadio);
                    return true;
                } else if (isReadyForPullUp(deltaY)) {
                    if (!canDispatchScroll(deltaY)) {
                        return false;
                    }
                    if (this.layerLayout != null && this.contentHeight != 0) {
                        this.layerLayout.setState(ILayerLayout.State.RESET);
                    }
                    return true;
                } else {
                    isPulling = false;
                    return false;
                }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a drag, settling happens only while the header is still partly shown
                // (scrollY below 0).
                if (isPulling) {
                    isPulling = false;
                    if (isReadyForPullDown(0)) {
                        resetBottomLayerLayout();
                    }
                }
                break;
            default:
                return false;
        }

        return false;
    }

    /**
     * 设置是否可以进行拉动刷新
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        // Dragging also needs a header to reveal.
        return mPullRefreshEnabled && layerLayout != null;
    }

    /**
     * Opens the header fully after the delay; with smoothScroll false the duration is 0 and it
     * jumps in one step.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(() -> smoothScrollBack(smoothScroll), delayMillis);
    }

    private void smoothScrollBack(boolean smoothScroll) {
        smoothScrollTo(-listSize, smoothScroll ? 300 : 0, 0);
    }

    /**
     * Negative scrollY means the header is visible.
     */
    public boolean isReadyForPullDown(float delta) {
        return getScrollYValue() < 0 || (getScrollYValue() == 0 && delta > 0);
    }

    public boolean isReadyForPullUp(float delta) {
        return getScrollYValue() > 0 || (getScrollYValue() == 0 && delta < 0);
    }

    /**
     * 下滑
     */
    public void pullBottomLayer(float delta) {
        int scrollY = getScrollYValue();
        // An upward move that would pass 0 is clamped there: scrollY -30 with delta -50 gives 20,
        // so it stops at 0 and reports RESET.
        if (delta < 0 && scrollY - delta >= 0) {
            setScrollTo(0, 0);

            if (this.layerLayout != null && this.contentHeight != 0) {
                this.layerLayout.setState(ILayerLayout.State.RESET);
                this.layerLayout.onPull(0);
            }
            return;
        }

        // The int cast truncates toward zero, so a delta of 0.7 moves nothing.
        setScrollBy(0, -(int) delta);

        int absScroll = Math.abs(getScrollYValue());
        if (this.layerLayout != null && this.contentHeight != 0) {
            // Reaching listSize reports EXPEND and halves further drag; onPull gets the shown
            // distance, onUpPull what remains to full opening, negative once past it.
            if (absScroll >= listSize) {
                this.layerLayout.setState(ILayerLayout.State.EXPEND);
                setmOffsetRadio(2f);
            } else {
                setmOffsetRadio(1f);
            }

            this.layerLayout.onPull(absScroll);
            this.layerLayout.onUpPull(listSize - absScroll);
        }

    }

    /**
     * Closes if the finger ended more than twice contentHeight above where it started; otherwise
     * opens when at least contentHeight is shown, else closes. With contentHeight 300, 350 shown
     * opens and 200 closes.
     */
    public void resetBottomLayerLayout() {
        int absScrollYValue = Math.abs(getScrollYValue());

        if (mLastY - mCurY < 0 && Math.abs(mLastY - mCurY) > contentHeight * 2) {
            smoothScrollTo(0);
        } else if (absScrollYValue >= contentHeight) {
            smoothScrollTo(-listSize);
        } else {
            smoothScrollTo(0);
        }

    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getSmoothScrollDuration(), 0);
    }

    /**
     * The previous animation is stopped first so two never fight; when already at the target
     * nothing new is posted.
     */
    private void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {

        if (null != scrollRunnable) {
            scrollRunnable.stop();
        }

        final int oldScrollValue = getScrollYValue();
        boolean post = oldScrollValue != newScrollValue;

        if (post) {
            scrollRunnable = new ScrollRunnable(oldScrollValue, newScrollValue, duration);
        }

        if (post) {
            if (delayMillis > 0) {
                postDelayed(scrollRunnable, delayMillis);
            } else {
                post(scrollRunnable);
            }
        }
    }

    /**
     * Its first run only stamps the start time; later runs step the scroll every 10 ms.
     */
    final class ScrollRunnable implements Runnable {

        private final long mDuration;
        private final int mScrollToY;
        private final int mScrollFromY;
        private Interpolator mInterpolator;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        public ScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        @Override
        public void run() {

            // Zero duration jumps straight to the target with no header callbacks and no repost.
            if (mDuration <= 0) {
                setScrollTo(0, mScrollToY);
                return;
            }

            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {

                // Elapsed time scaled to 0–1000 and clamped; 150 ms of 300 gives 500, which the
                // decelerate curve maps to 0.75, so -600 toward 0 lands at -150.
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                setScrollTo(0, mCurrentY);
                LogUtils2.d("活动view", "------------setScrollTo---mCurrentY: " + mCurrentY);
                if (layerLayout != null && contentHeight != 0) {
                    layerLayout.onPull(Math.abs(mCurrentY));
                    if (mCurrentY == 0) {
                        layerLayout.setState(ILayerLayout.State.RESET);
                    }
                    // State changes are sent only at the exact end points.
                    if (Math.abs(mCurrentY) == listSize) {
                        layerLayout.setState(ILayerLayout.State.EXPEND);
                    }
                }

            }

            // Reposts until the target is hit exactly; the fraction reaches 1 at full time, so the
            // last step lands on it.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                postDelayed(this, 10);
            }
        }

        /**
         * Clears the flag and any pending post, so the run that is already queued does not
         * continue.
         */
        public void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Default animation time; subclasses may override it.
     */
    protected long getSmoothScrollDuration() {
        return 300L;
    }

    public void setInterceptTouchEventEnabled(boolean interceptTouchEventEnabled) {
        mInterceptEventEnable = interceptTouchEventEnabled;
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    // 当内部可滚动视图仍能消费该方向的滚动时返回 false
    private boolean canDispatchScroll(float deltaY) {
        // Only checked while this layout is at rest; once the header is partly open the drag stays
        // here.
        if (scrollableView != null && getScrollYValue() == 0) {
            if (scrollableView instanceof RecyclerView) {
                RecyclerView scrollRecyclerView = (RecyclerView) scrollableView;
                if ((scrollRecyclerView.canScrollVertically(1) && deltaY < 0)
                        || (scrollRecyclerView.canScrollVertically(-1) && deltaY > 0)) {
                    return false;
                }
            } else if (scrollableView instanceof NestedScrollView) {
                NestedScrollView scrollNestedScrollview = (NestedScrollView) scrollableView;
                if ((scrollNestedScrollview.canScrollVertically(1) && deltaY < 0)
                        || (scrollNestedScrollview.canScrollVertically(-1) && deltaY > 0)) {
                    LogUtils2.d("活动view", "--------20------------deltaY:" + deltaY + "----getScrollYValue():" + getScrollYValue());
                    return false;
                }
            }
        }
        LogUtils2.d("活动view", "--------21------------deltaY:" + deltaY + "----getScrollYValue():" + getScrollYValue());
        return true;
    }

    public boolean isExpend() {
        return layerLayout != null && layerLayout.getState() == ILayerLayout.State.EXPEND;
    }

    /**
     * Delegates to the header's clickReset; without a header nothing happens.
     */
    public void reset() {
        if (layerLayout != null) {
            layerLayout.clickReset();
        }
    }
}
