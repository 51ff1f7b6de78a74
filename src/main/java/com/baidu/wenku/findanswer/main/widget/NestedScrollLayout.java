/*
 * A vertical layout whose first child acts as a header: the layout scrolls itself by up to
 * maxScrollY to push that header off the top, then passes the rest of the drag to an embedded
 * ViewPagerLayout. onMeasure makes the layout taller by maxScrollY so that the lower children fill
 * the viewport once the header is scrolled away. On each move, dispatchTouchEvent either scrolls
 * this layout or hands the gesture to the pager by setting viewPagerLayout.mDisallowIntercept and
 * requestDisallowInterceptTouchEvent. On release it starts a Scroller fling, which computeScroll
 * continues and, once stuck at the top, passes on to scrollHelper. onFinishInflate must run before
 * any touch, because it finds viewPagerLayout and topChildView.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NestedScrollLayout extends LinearLayout {
    /**
     * Lower clamp for every scroll applied by scrollTo and scrollBy.
     */
    public int topScrollY = 0;
    public ScrollHelper scrollHelper;
    /**
     * Upper clamp, recomputed on each measure as the header height plus reduceHeight; reaching it
     * means the layout is stuck at the top.
     */
    public int maxScrollY = 0;
    /**
     * Last clamped y written by scrollTo; View.scrollBy also routes through scrollTo, so this
     * tracks every scroll.
     */
    public int currentScrollY;
    public View headerView;
    public ViewPagerLayout viewPagerLayout;
    /**
     * Never set in this class; when true, moves and downward flings are handled even while stuck
     * and the list is not at its top.
     */
    public boolean isNestedScrollable;
    public int mDirection;
    @Retention(
        RetentionPolicy.SOURCE)
    @interface DIRECTION {
    }

    private static final int SCROLL_UP = 1;
    private static final int SCROLL_DOWN = 2;
    public Scroller mScroller;
    public VelocityTracker mVelocityTracker;
    /**
     * Fling velocity limits in pixels per second, scaled to the display.
     */
    public int mMaximumVelocity, mMinimumVelocity;

    public float mLastY;
    public float mDownX;
    public float mDownY;
    public int mTouchSlop;
    /**
     * Scroller y seen on the previous computeScroll frame, so a downward fling applies only the
     * change since then.
     */
    public int mLastScrollerY;
    /**
     * Derived from the raw screen y change between move events, not from the total offset since
     * the down event.
     */
    public boolean isDraggingUp;
    public boolean isVerticalScroll;
    /**
     * True from the down event until one axis first passes the touch slop; the axis chosen then
     * holds for the rest of the gesture.
     */
    public boolean isDirectionPending;

    /**
     * Latches on the first vertical move past the slop, so later moves in the gesture skip the
     * slop test; cleared on down and up.
     */
    public boolean mDisallowIntercept;

    // 为false时不处理嵌套滑动
    public boolean moveStick = true;

    public int scrollRange;
    /**
     * Set on down: true when the touch y plus the current scroll falls within scrollRange.
     */
    public boolean isAtBottom;
    /**
     * True while the pager owns the gesture; later moves then take the branch that either keeps
     * the gesture with the pager or returns it to the layout.
     */
    public boolean isPagerDispatching;
    public OnScrollListener scrollListener;
    /**
     * Set once this layout itself has scrolled in the gesture; on release it forces a cancel event
     * to the children.
     */
    public boolean isLayoutScrolling;
    /**
     * Pull-to-refresh offset pushed in through setRefreshing; any nonzero value keeps an upward
     * drag with the pager.
     */
    public float refreshOffset;

    public float lastRawY;
    /**
     * Added to the header height to form maxScrollY; defaults to a dimension resource and can be
     * changed through setReduceHeight.
     */
    public int reduceHeight;
    public View topChildView;
    /**
     * Animation length in milliseconds for a full maxScrollY distance; shorter distances scale it
     * down.
     */
    private static final int BASE_SCROLL_DURATION = 300;
    public int animatorDuration;
    /**
     * Once set, most branches stop calling requestDisallowInterceptTouchEvent on the pager; the
     * flag is never cleared.
     */
    public boolean isDispatchProhibited;

    /**
     * 滑动距离监听
     */
    public interface OnScrollListener {

        /**
         * @param currentScrollY 当前滑动的距离
         * @param scrollRange    总距离
         */
        void onScroll(int currentScrollY, int scrollRange);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ScrollHelper getHelper() {
        return scrollHelper;
    }

    public NestedScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        reduceHeight = getResources().getDimensionPixelOffset(R.dimen.find_answer_nested_top_reduce_height);
        scrollHelper = new ScrollHelper();
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean isMoveStick() {
        return moveStick;
    }

    public void setMoveStick(boolean moveStick) {
        this.moveStick = moveStick;
    }

    public void setReduceHeight(int reduceHeight) {
        this.reduceHeight = reduceHeight;
    }

    /**
     * Compares the clamped currentScrollY rather than getScrollY, so it reflects the last value
     * set through scrollTo.
     */
    public boolean isSticked() {
        return currentScrollY == maxScrollY;
    }

    /**
     * 获取距离吸顶位置的剩余滚动距离
     */
    public int getMoveTop() {
        return maxScrollY - this.getScrollY();
    }

    public int getMaxY() {
        return maxScrollY;
    }

    public boolean isHeadTop() {
        return currentScrollY == topScrollY;
    }

    public boolean canPtr() {
        // Pull-to-refresh is allowed only for a vertical gesture, with this layout at its lowest
        // scroll and scrollHelper reporting that it is at its top.
        return isVerticalScroll && currentScrollY == topScrollY && scrollHelper.isAtTop();
    }

    /**
     * 不再修改ViewPagerLayout的拦截状态
     */
    public void setProhibitDispatch() {
        isDispatchProhibited = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 顶部子View不可见时按默认方式分发
        if (isChildGone()) {
            return super.dispatchTouchEvent(ev);
        }
        if (!isMoveStick()) {
            return super.dispatchTouchEvent(ev);
        }

        // Reset on every event so that the pager intercepts only when a move branch below sets it
        // to true again.
        viewPagerLayout.mDisallowIntercept = false;
        float x = ev.getX();
        float y = ev.getY();
        float rawY = ev.getRawY();
        // Distance from the down point; on ACTION_DOWN these still use the previous gesture's
        // coordinates but are not read in that case.
        int dx = (int) Math.abs(x - mDownX);
        int dy = (int) Math.abs(y - mDownY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPagerDispatching = false;
                mDisallowIntercept = false;
                mDownX = x;
                mDownY = y;
                mLastY = y;
                lastRawY = ev.getRawY();
                isDirectionPending = true;
                isLayoutScrolling = false;
                isVerticalScroll = true;
                // Example: touch y 100, scrollY 50, range 300 gives 150 <= 300, so isAtBottom is
                // true.
                updateBottomReached((int) y, scrollRange, getScrollY());
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);

                // 停止滚动
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false while either filter popup is showing drops the move for this
                // layout and its children.
                if (FindAnswerFilterShowManager.getInstance().isShowing()) {  //筛选弹窗可见
                    return false;
                }
                else if (OnlineClassFilterShowManager.getInstance().isPopupShowing()) {
                    return false;
                }
                initVelocityTrackerIfNotExists();
                mVelocityTracker.addMovement(ev);

                // Example with a slop of 8: dx 12 and dy 5 lock the gesture as horizontal, so no
                // vertical scrolling happens until the next down event.
                if (isDirectionPending) {
                    if (dx > mTouchSlop && dx > dy) {
                        isDirectionPending = false;
                        isVerticalScroll = false;
                    } else if (dy > mTouchSlop && dy > dx) {
                        isDirectionPending = false;
                        isVerticalScroll = true;
                    }
                }

                // The raw screen y is compared with the previous move, so a finger that reverses
                // direction flips isDraggingUp on the next event.
                if (mDisallowIntercept || (dy > mTouchSlop && dy > dx)) {
                    if (ev.getRawY() - lastRawY > 0) {  //向下滑动
                        isDraggingUp = false;
                    } else {   //向上滑动
                        isDraggingUp = true;
                    }
                }

                if (mDisallowIntercept || (isVerticalScroll && (dy > mTouchSlop && dy > dx))) {
                    mDisallowIntercept = true;
                    // 未吸顶、子列表在顶部或可嵌套滚动时才处理移动
                    if (!isSticked() || scrollHelper.isAtTop() || isNestedScrollable) {
                        // Positive when the finger moves up. Example: last y 500 and current y 480
                        // give 20, and scrollBy(0, 20) moves the content up by up to 20 after
                        // clamping.
                        float deltaY = mLastY - y;
                        if (!isPagerDispatching) {
                            if (isDraggingUp) {   //向上移动的情况： 移动父布局
                                if (!isHeadTop()) {    //父布局没到顶部的情况
                                    // The header is already fully hidden, so the pager is allowed
                                    // to intercept and scroll its own content.
                                    if (getScrollY() == maxScrollY) {
                                        if (viewPagerLayout != null && !isDispatchProhibited) {
                                            viewPagerLayout.mDisallowIntercept = false;
                                            viewPagerLayout.requestDisallowInterceptTouchEvent(false);
                                        }
                                    }
                                    else if (Math.abs(refreshOffset) > 0) {  //父布局正在刷新
                                        if (viewPagerLayout != null && !isDispatchProhibited) {
                                            viewPagerLayout.requestDisallowInterceptTouchEvent(true);
                                            viewPagerLayout.mDisallowIntercept = false;
                                            isPagerDispatching = true;
                                        }
                                    }
                                    else {  //【父布局可移动】   viewPager不消耗移动事件
                                        isPagerDispatching = false;
                                        isLayoutScrolling = true;
                                        scrollBy(0, (int) deltaY);
                                        if (viewPagerLayout != null && !isDispatchProhibited) {
                                            viewPagerLayout.requestDisallowInterceptTouchEvent(false);
                                            viewPagerLayout.mDisallowIntercept = true;  //viewPager拦截事件
                                        }
                                    }
                                } else {  //父布局在顶部：移动自己， viewPager不消耗移动事件
                                    scrollBy(0, (int) deltaY);
                                    if (viewPagerLayout != null && !isDispatchProhibited) {
                                        viewPagerLayout.mDisallowIntercept = true;  //viewPager拦截事件
                                        viewPagerLayout.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else {  //向下移动的情况： 移动viewPager
                                if (isHeadTop()) {   //父布局在顶部：是否拦截由viewPager自行处理
                                    if (!isDraggingUp && Math.abs(refreshOffset) >= 0) {    //由viewPager自行处理
                                        if (viewPagerLayout != null && !isDispatchProhibited) {
                                            viewPagerLayout.requestDisallowInterceptTouchEvent(true);
                                            viewPagerLayout.mDisallowIntercept = false;
                                            isPagerDispatching = true;
                                        }
                                    } else {
                                        isPagerDispatching = false;
                                        if (viewPagerLayout != null) {
                                            viewPagerLayout.mDisallowIntercept = true;
                                        }
                                    }

                                } else {  //父布局不在顶部：移动自己，viewPager不处理事件
                                    isLayoutScrolling = true;
                                    scrollBy(0, (int) deltaY);
                                    if (viewPagerLayout != null && !isDispatchProhibited) {
                                        viewPagerLayout.mDisallowIntercept = true;  //viewPager拦截事件
                                        viewPagerLayout.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            }
                        } else {  //viewPager已经处理过事件
                            //刷新中继续由viewPager处理
                            if (Math.abs(refreshOffset) > 0) {
                                if (viewPagerLayout != null && !isDispatchProhibited) {
                                    viewPagerLayout.requestDisallowInterceptTouchEvent(true);
                                    viewPagerLayout.mDisallowIntercept = false;
                                    isPagerDispatching = true;
                                }
                            } else if (!isDraggingUp) {
                                isPagerDispatching = false;
                                scrollBy(0, (int) deltaY);
                                if (viewPagerLayout != null) {
                                    viewPagerLayout.mDisallowIntercept = true;
                                }
                            } else {
                                isPagerDispatching = false;
                                scrollBy(0, (int) deltaY);
                                if (viewPagerLayout != null) {
                                    viewPagerLayout.mDisallowIntercept = true;
                                }
                            }
                        }
                    }
                }
                // Updated on every move, even when nothing scrolled, so the next deltaY covers a
                // single event.
                mLastY = y;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                mDisallowIntercept = false;
                if(!isDispatchProhibited){
                    viewPagerLayout.requestDisallowInterceptTouchEvent(false);
                }
                if (isVerticalScroll && (dy > dx && dy > mTouchSlop)) {
                    boolean needFix = false;
                    // Units of 1000 give pixels per second, capped at the scaled maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that a positive value means the finger moved up and the content
                    // should scroll up.
                    float velocityY = -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        mDirection = velocityY > 0 ? SCROLL_UP : SCROLL_DOWN;

                        // 当发生中断的时候需要修复
                        // 如果需要向上吸顶，但是已经吸顶，那么需要修复
                        needFix = mDirection == SCROLL_UP && isSticked()
                                || (!isSticked() && getScrollY() == 0 && mDirection == SCROLL_DOWN);

                        // 手指滑动距离小于到达上限的距离，那么就让手指继续先滑动，滑动到吸顶
                        mScroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        mScroller.computeScrollOffset();
                        // Baseline for computeScroll's per-frame delta in a downward fling.
                        mLastScrollerY = getScrollY();
                        invalidate();
                    }

                    // 无需修复且（在底部区域或未吸顶），或父布局已滚动时，向子View分发取消事件
                    if ((!needFix && (isAtBottom || !isSticked())) || isLayoutScrolling) {
                        final int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return dispatchTouchEvent;
                    }
                }
                initOrResetVelocityTracker();

                break;
            case MotionEvent.ACTION_CANCEL:
                initOrResetVelocityTracker();
                break;
        }
        // Every other path forwards the event and returns true, so this layout keeps receiving the
        // rest of the gesture.
        super.dispatchTouchEvent(ev);

        return true;
    }

    /**
     * Once the top child measures zero height, it is tagged so it stays treated as gone; any
     * non-null tag set elsewhere has the same effect.
     */
    private boolean isChildGone() {
        if (topChildView != null) {
            if (topChildView.getTag() != null) {
                return true;
            }
            if (topChildView.getMeasuredHeight() == 0) {
                topChildView.setTag("gone");
                return true;
            }
        }
        return false;
    }

    /**
     * On API 14 and later this uses the Scroller's current velocity and ignores the arguments; on
     * older versions it is distance divided by duration, with integer division.
     */
    private int getScrollVelocity(int distance, int duration) {
        if (mScroller == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) mScroller.getCurrVelocity();
        } else {
            // when SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
            return (int) (distance / duration);
        }
    }

    private int getRemainingDuration(int duration, int timePassed) {
        return duration - timePassed;
    }

    /**
     * Scrolls to maxScrollY, the stuck position with the header fully hidden.
     */
    public void scrollToTop() {
        scrollTo(0, maxScrollY);
    }

    public void smoothScrolltoOriginal() {
        startAnimator();
    }

    private void scrollToY(int scrollY) {
        scrollTo(0, scrollY);
    }

    /**
     * Example: startY 150 with maxScrollY 300 gives 150 ms; the animated value runs from 0 to 150,
     * so scrollToY moves from 150 down to 0.
     */
    private void startAnimator() {
        int startY = getScrollY();
        animatorDuration = (int) (BASE_SCROLL_DURATION * (float) startY / ((float) maxScrollY * 1.0f));
        ValueAnimator animator = ValueAnimator.ofInt(0, startY);
        animator.setDuration(animatorDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = startY - (Integer) animation.getAnimatedValue();
                scrollToY(value);
            }
        });
        animator.start();
    }

    /**
     * Example: content height 400 and scrollY 100 give 225 ms, animating from 100 to 400; scrollTo
     * still clamps at maxScrollY, and if scrollY is already past the content height the duration
     * floors at 0.
     */
    public void startAnimator(View contentView) {
        int contentTop = contentView.getMeasuredHeight();
        animatorDuration = Math.max((int) (BASE_SCROLL_DURATION * (float) (contentTop - getScrollY()) / ((float) contentTop * 1.0f)), 0);
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), contentTop);
        animator.setDuration(animatorDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                scrollToY(value);
            }
        });
        animator.start();
    }

    public int getAnimatorTime() {
        return animatorDuration;
    }

    /**
     * Runs on each draw while invalidate keeps being called. An upward fling scrolls directly
     * until stuck, then passes the remaining distance, time and velocity to scrollHelper and
     * stops. A downward fling applies the per-frame delta.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mDirection == SCROLL_UP) {
                if (isSticked()) {
                    // 吸顶
                    final int distance = mScroller.getFinalY() - currY;
                    final int duration = getRemainingDuration(mScroller.getDuration(), mScroller.timePassed());
                    scrollHelper.smoothScrollBy(getScrollVelocity(distance, duration),
                        distance, duration);
                    mScroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, currY);
                }
            } else if (scrollHelper.isAtTop() || isNestedScrollable || getMoveTop() > 0) {
                // 可以往下滚动了
                final int distance = currY - mLastScrollerY;
                scrollTo(0, getScrollY() + distance);
                // A downward fling ends as soon as the clamp reaches topScrollY, rather than
                // running out its full length.
                if (currentScrollY <= topScrollY) {
                    mScroller.forceFinished(true);
                    return;
                }
            }
            invalidate();
            mLastScrollerY = currY;
        }
    }

    /**
     * Example: scrollY 280, y 50, max 300 give tempY 330, clamped to 300, so super.scrollBy moves
     * by only 20.
     */
    @Override
    public void scrollBy(int x, int y) {
        int currentY = getScrollY();
        int tempY = currentY + y;

        if (tempY >= maxScrollY) {
            tempY = maxScrollY;
        } else if (tempY <= topScrollY) {
            tempY = topScrollY;
        }
        super.scrollBy(x, tempY - currentY);
    }

    /**
     * Every scroll path ends here, so the listener always receives the clamped y together with
     * maxScrollY as the total range.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= topScrollY) {
            y = topScrollY;
        }
        currentScrollY = y;
        if (scrollListener != null) {
            scrollListener.onScroll(y, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    /**
     * Called on down, up and cancel so that each gesture's velocity starts from empty samples.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * Releases the pooled tracker; the init methods obtain a new one if touches arrive later.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void updateBottomReached(int y, int scrollRange, int scrollY) {
        isAtBottom = (y + scrollY) <= scrollRange;
    }

    /**
     * The header is measured first to derive maxScrollY. Example: parent height 1000, header 200
     * and reduceHeight 40 give maxScrollY 240, and the layout is measured at exactly 1240.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerView = getChildAt(0);
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        // Math.max stops a negative reduceHeight from producing a negative scroll limit.
        maxScrollY = Math.max(0, headerView.getMeasuredHeight() + reduceHeight);
        scrollRange = maxScrollY;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    public void onFinishInflate() {
        headerView = getChildAt(0);
        // A clickable header consumes touches that start on it, so the rest of the gesture keeps
        // arriving through this layout.
        if (headerView != null && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
        topChildView = getChildAt(0);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            // Gives the pager a back-reference to this layout; if several children are pagers, the
            // last one is kept.
            if (view != null && view instanceof ViewPagerLayout) {
                viewPagerLayout = (ViewPagerLayout) view;
                viewPagerLayout.setNestLayout(this);
            }
        }
        super.onFinishInflate();
    }

    /**
     * Called by the refresh owner; the move handling reads only whether the offset is zero.
     */
    public void setRefreshing(float offset) {
        refreshOffset = offset;
    }
}
