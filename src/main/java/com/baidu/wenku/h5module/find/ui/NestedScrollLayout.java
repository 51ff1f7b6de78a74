/*
 * Lets a vertical LinearLayout scroll its first child, the header, out of view by up to maxY
 * pixels before the content below takes over the gesture. onMeasure sets maxY to the header height
 * plus extraHeight and makes the layout that much taller than its spec. dispatchTouchEvent sees
 * every touch first: it resets per-gesture flags on down, and on vertical moves either scrolls
 * this layout through the clamped scrollBy/scrollTo or leaves the move to children by toggling
 * viewPager.mDisallowIntercept and the parent's intercept flag. On release it starts a fling on
 * mScroller, which computeScroll plays frame by frame, handing the rest of an upward fling to
 * helper once the header is fully hidden. scrollTo is the single place that updates curY and
 * notifies scrollListener.
 */
package com.baidu.wenku.h5module.find.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NestedScrollLayout extends LinearLayout {
    /**
     * Value of mDirection for a downward fling; upward flings compare mDirection against the
     * literal 1, the same value as UP.
     */
    public static final int DOWN = 2;
    /**
     * Static, so one value is shared by every instance; it is set to true on each ACTION_DOWN.
     */
    public static boolean isMotionDown = false;
    // header将会放在Layout的第一个子View
    public View headerView;
    public static final int UP = 1;
    /**
     * Equals maxY after onMeasure; updateBottomState compares touch positions against it.
     */
    public int measuredHeight;
    public float mDownY;
    public int mMaximumVelocity;
    /**
     * Scroll bounds enforced by scrollBy and scrollTo; maxY is recomputed on every measure.
     */
    public int minY = 0;
    public int maxY = 0;
    /**
     * Last clamped scroll position written by scrollTo; setScrollYDirect moves the view without
     * touching it.
     */
    public int curY;
    /**
     * Extra pixels added to the header height, so the layout scrolls 8dp past the header's bottom
     * edge.
     */
    public int extraHeight;
    public float lastRawY;
    public int animatorTime;

    /**
     * Called from scrollTo with the clamped offset and maxY, for example onScroll(120, 324).
     */
    public interface OnScrollListener {
        void onScroll(int top, int total);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public OnScrollListener scrollListener;

    public ScrollChecker getHelper() {
        return helper;
    }

    /**
     * Exposed through getHelper; its isAtTop result gates hand-offs and pull-to-refresh, and it
     * receives the remaining fling in computeScroll.
     */
    public ScrollChecker helper;
    /**
     * Set during a gesture when this layout scrolled or cancelled the move itself; on release it
     * forces children to get ACTION_CANCEL instead of ACTION_UP.
     */
    public boolean isActionCancel;

    public float mDownX;// touch_down时候的X坐标
    public int mTouchSlop;
    public boolean isNestedScrolling;
    /**
     * Once true in a gesture, every later move runs the intercept branch even below touch slop;
     * only ACTION_DOWN clears it.
     */
    public boolean mDisallowIntercept;
    public boolean isVerticalMove;
    public boolean isAtEnd;
    public VelocityTracker mVelocityTracker;
    public int mDirection;// 记录当前滚动的方向
    public boolean isScrollingDown;
    public int mMinimumVelocity;
    public float mLastY;
    public int mLastScrollerY;
    public Scroller mScroller;
    /**
     * Stays true until one axis first passes touch slop and dominates; isVerticalMove is fixed
     * from then on.
     */
    public boolean directionUndecided;
    public boolean isForceScroll;
    /**
     * The last ViewPagerLayout child found in onFinishInflate; its mDisallowIntercept is reset to
     * false at the start of every event.
     */
    public ViewPagerLayout viewPager;
    /**
     * When non-zero, vertical moves that would otherwise scroll this layout are left to nested
     * children.
     */
    public float flingVelocity;
    public boolean isRefreshing;

    public NestedScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // dp2px converts 8dp to pixels using the application context rather than the view's
        // context.
        extraHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 8.0F);
        helper = new ScrollChecker();
        mScroller = new Scroller(context);
        // Touch slop and fling limits come from the platform so gestures match system thresholds
        // on every screen density.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * True only when the header is fully scrolled away, judged from curY rather than getScrollY.
     */
    public boolean isSticked() {
        LogUtils2.d("NestedScrollLayout", "---------------------------mCurY:-----mCurY：" + curY + "----maxY:" + maxY);
        return curY == maxY;
    }

    /**
     * 返回移动距离
     */
    public int getMoveTop() {
        // Distance still available before the header is hidden; with maxY 324 and scrollY 100 this
        // returns 224.
        return maxY - getScrollY();
    }

    /**
     * 返回最大移动距离
     */
    public int getMaxY() {
        return maxY;
    }

    public boolean isHeadTop() {
        return curY == minY;
    }

    /**
     * Pull-to-refresh is allowed only for a vertical gesture while the header is fully shown and
     * helper.isAtTop() is true.
     */
    public boolean canPtr() {
        return isVerticalMove && curY == minY && helper.isAtTop();
    }

    /**
     * Unlike the plain ViewGroup call used inside dispatchTouchEvent, this also records the
     * request in mDisallowIntercept, which keeps the intercept branch active for the rest of the
     * gesture.
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.mDisallowIntercept = disallowIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Cleared on every event; the move branches below set it to true only when this layout
        // takes the move.
        if (viewPager != null) {
            viewPager.mDisallowIntercept = false;
        }
        final float x = event.getX();
        final float y = event.getY();
        float rawY = event.getRawY();

        // Distances are measured from the down point, so on ACTION_DOWN itself they use the
        // previous gesture's origin and are not read.
        int moveX = (int) Math.abs(x - mDownX);
        int dy = (int) Math.abs(y - mDownY);
        float Yvelocity;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMotionDown = true;
                isNestedScrolling = false;
                mDisallowIntercept = false;
                directionUndecided = true;
                isActionCancel = false;
                isVerticalMove = true;
                mDownX = x;
                mDownY = y;
                mLastY = y;
                lastRawY = event.getRawY();
                // Records whether the touch landed inside the header region in content coordinates
                // before any scrolling happens.
                updateBottomState((int) y, measuredHeight, getScrollY());
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(event);
                // Stops any fling still running so a new touch freezes the layout where it is.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                initVelocityTrackerIfNotExists();
                mVelocityTracker.addMovement(event);
                // Per-event delta, positive when the finger moves up; with mLastY 500 and y 480 it
                // is 20, and scrollBy adds 20 to scrollY up to maxY.
                float dealt = mLastY - y;
                if (directionUndecided) {
                    // Only the first axis to pass slop while dominating decides the gesture; a
                    // diagonal move under slop on both axes leaves it open.
                    if (moveX >= mTouchSlop && moveX > dy) {
                        directionUndecided = false;
                        isVerticalMove = false;
                    } else if (dy >= mTouchSlop && dy > moveX) {
                        directionUndecided = false;
                        isVerticalMove = true;
                    }
                }
                if (mDisallowIntercept || (dy >= mTouchSlop && dy > moveX)) {
                    // 往下滑动
                    if (event.getRawY() - lastRawY > 0) {
                        isScrollingDown = false;
                    } else {
                        isScrollingDown = true;
                    }
                }
                // The && binds before ||, so an already claimed gesture always enters even if the
                // move has become horizontal.
                if (mDisallowIntercept || isVerticalMove && dy >= mTouchSlop && dy > moveX) {
                    mDisallowIntercept = true;
                    // While refreshing, moves are marked as cancelled and the view pager is told
                    // not to intercept; this layout does not scroll.
                    if (isRefreshing) {
                        LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----0000");
                        isActionCancel = true;
                        isNestedScrolling = false;
                        if (viewPager != null) {
                            viewPager.mDisallowIntercept = true;
                        }
                        requestDisallowInterceptTouchEvent(false);
                    } else if (isSticked() && !helper.isAtTop() && !isForceScroll) {
                        if (viewPager != null) {
                            viewPager.mDisallowIntercept = false;
                        }

                        LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----!!!!!!!!");
                    } else if (!isNestedScrolling) {
                        // 如果是往下滑动
                        if (isScrollingDown) {
                            if (!isHeadTop()) {
                                // Already at maxY the header cannot go further, so the parent may
                                // intercept again.
                                if (getScrollY() == maxY) {
                                    if (viewPager != null) {
                                        viewPager.mDisallowIntercept = false;
                                    }
                                    requestDisallowInterceptTouchEvent(false);
                                    LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----11111");
                                } else {
                                    // A non-zero flingVelocity from setRefreshing hands the move
                                    // to nested scrolling instead of moving the header.
                                    if (Math.abs(flingVelocity) > 0) {
                                        requestDisallowInterceptTouchEvent(true);
                                        if (viewPager != null) {
                                            viewPager.mDisallowIntercept = false;
                                        }
                                        LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----22222");
                                        isNestedScrolling = true;
                                    } else {
                                        isNestedScrolling = false;
                                        LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----33333");
                                        isActionCancel = true;
                                        scrollBy(0, (int) dealt);
                                        if (viewPager != null) {
                                            viewPager.mDisallowIntercept = true;
                                        }
                                        requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else {
                                LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----66666");
                                isActionCancel = true;
                                isNestedScrolling = false;
                                scrollBy(0, (int) dealt);
                                if (viewPager != null) {
                                    viewPager.mDisallowIntercept = true;
                                }
                                requestDisallowInterceptTouchEvent(false);
                            }
                        } else {
                            // Finger moving down with the header fully shown leaves nothing to
                            // scroll, but the move is still marked as cancelled.
                            if (isHeadTop()) {
                                LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----888888");
                                isActionCancel = true;
                                isNestedScrolling = false;
                                requestDisallowInterceptTouchEvent(false);
                                if (viewPager != null) {
                                    viewPager.mDisallowIntercept = true;
                                }
                            } else {
                                isActionCancel = true;
                                isNestedScrolling = false;
                                LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----999999");
                                // dealt is negative here, so the header slides back into view,
                                // clamped at minY.
                                scrollBy(0, (int) dealt);
                                requestDisallowInterceptTouchEvent(false);
                                if (viewPager != null) {
                                    viewPager.mDisallowIntercept = true;
                                }
                            }
                        }
                    } else {
                        // On later moves after nested scrolling started, the same flingVelocity
                        // test decides again each event.
                        if (Math.abs(flingVelocity) > 0) {
                            requestDisallowInterceptTouchEvent(true);
                            if (viewPager != null) {
                                viewPager.mDisallowIntercept = false;
                            }
                            LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----101010");
                            isNestedScrolling = true;
                        } else {
                            if (!isScrollingDown) {
                                LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----11---1-1");
                                isNestedScrolling = false;
                                scrollBy(0, (int) dealt);
                                if (viewPager != null) {
                                    viewPager.mDisallowIntercept = true;
                                }
                            } else {
                                LogUtils2.d("NestedScrollLayout", "---------------------------nested:-----=====1122222");
                                isNestedScrolling = false;
                                scrollBy(0, (int) dealt);
                                if (viewPager != null) {
                                    viewPager.mDisallowIntercept = true;
                                }
                            }
                        }
                    }
                }
                // Saved after handling so the next move's dealt covers only the movement since
                // this event.
                mLastY = y;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (viewPager != null) {
                    viewPager.mDisallowIntercept = false;
                }
                requestDisallowInterceptTouchEvent(false);
                boolean up = false;
                LogUtils2.d("NestedScrollLayout", "-----------------------------nested--:--shiftY:" + dy + "--shiftX:" + moveX + "--mTouchSlop:" + mTouchSlop + "--!isHeadTop():" + !isHeadTop() + "--updown:" + isVerticalMove);
                if (isVerticalMove && dy > moveX) {
                    if (dy >= mTouchSlop) {
                        // Velocity in pixels per second capped at the system maximum; it is
                        // negated so a positive value means the finger moved up.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        Yvelocity = -mVelocityTracker.getYVelocity();
                        if (Math.abs(Yvelocity) > mMinimumVelocity) {
                            // mDirection 1 means the content should keep moving up toward maxY;
                            // DOWN means back toward minY.
                            mDirection = Yvelocity > 0 ? 1 : DOWN;
                            // up marks flings that children should still see as a normal release:
                            // upward while stuck, or downward from scrollY 0 while not stuck.
                            if ((mDirection == 1 && isSticked()) || (!isSticked() && (getScrollY() == 0) && (mDirection == 2))) {
                                up = true;
                            }
                            // The fling range is unbounded; scrollTo clamps every frame, and
                            // computeScroll stops or hands the fling off at the limits.
                            mScroller.fling(0, getScrollY(), 0, (int) Yvelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            mScroller.computeScrollOffset();
                            mLastScrollerY = getScrollY();
                            invalidate();
                        }
                        // Children get a real ACTION_UP only when this layout did not already take
                        // the gesture; otherwise they get a cancel so presses do not turn into
                        // clicks.
                        if ((up || (!isAtEnd && isSticked())) && !isActionCancel) {
                            LogUtils2.d("NestedScrollLayout", "---ccc------nested----up:--2----actionCancle:" + isActionCancel);
                        } else {
                            LogUtils2.d("NestedScrollLayout", "------------nested----up:---1---actionCancle:" + isActionCancel);

                            // The action is changed only for the child dispatch and restored, so
                            // the caller still sees ACTION_UP; the velocity tracker is cleared at
                            // the next ACTION_DOWN.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
                            event.setAction(MotionEvent.ACTION_UP);
                            return dispatchTouchEvent;
                        }
                    } else {
                        LogUtils2.d("NestedScrollLayout", "-------------nested----up:---3---actionCancle:" + isActionCancel);
                    }
                } else {
                    LogUtils2.d("NestedScrollLayout", "-------------------nested--up:----4--actionCancle:" + isActionCancel);
                }

                initOrResetVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                initOrResetVelocityTracker();
                break;
        }
        // Children always receive the event after the state above is updated, but the layout
        // returns true regardless of their result.
        super.dispatchTouchEvent(event);
        // 这里优先处理内容，所以会消耗事件返回true
        return true;
    }

    /**
     * On API 14 and above the scroller's current velocity is used; below that the average is
     * remaining distance over remaining time.
     */
    private int getScrollVelocity(int dsc, int usedTime) {
        if (mScroller == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) mScroller.getCurrVelocity();
        } else {
            return dsc / usedTime;
        }
    }

    /**
     * Returns the fling time still left, used as the duration of helper's follow-on scroll.
     */
    private int getRemainingDistance(int duration, int passedTime) {
        return duration - passedTime;
    }

    /**
     * Jumps so the header is fully hidden; maxY is the largest offset scrollTo allows.
     */
    public void scrollToTop() {
        this.scrollTo(0, maxY);
    }

    /**
     * scrollTo(0, 0) sets curY to 0 and reports offset 0 to the listener right away, then
     * setScrollYDirect puts the view back at startY so the animation can slide it down visibly.
     */
    public void smoothScrolltoOriginal() {
        int startY = getScrollY();
        this.scrollTo(0, 0);
        setScrollYDirect(startY);
        startAnimator();
    }

    /**
     * Goes straight to the framework scrollTo, skipping the clamping, curY update and listener in
     * this class.
     */
    private void setScrollYDirect(int scrollY) {
        super.scrollTo(0, scrollY);

    }

    private void startAnimator() {
        final int currentLineY = getScrollY();
        // Duration scales with distance; with currentLineY 100 and maxY 200 it is 150 ms, and a
        // full maxY offset takes 300 ms.
        animatorTime = (int) (300.0f * currentLineY / (maxY * 1.0f));
        final ValueAnimator animator = ValueAnimator.ofInt(0, currentLineY);
        animator.setDuration(animatorTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value rises from 0 to currentLineY, so the offset falls from
                // currentLineY to 0.
                Integer scrollY = currentLineY - (Integer) valueAnimator.getAnimatedValue();
                setScrollYDirect(scrollY);

            }
        });
        animator.start();
    }

    public int getAnimatorTime() {
        return animatorTime;
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while a fling is active; invalidate at the end schedules the next
        // frame.
        if (mScroller.computeScrollOffset()) {
            final int currY = mScroller.getCurrY();
            if (mDirection == 1) {
                if (isSticked()) {
                    // Once the header is stuck, the rest of the upward fling goes to helper as a
                    // distance and remaining time, and this scroller stops.
                    int dsc = mScroller.getFinalY() - currY;
                    int usedTime = getRemainingDistance(mScroller.getDuration(), mScroller.timePassed());
                    int velocity = getScrollVelocity(dsc, usedTime);
                    helper.smoothScrollBy(velocity, dsc, usedTime);
                    mScroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, currY);
                }
            } else {
                // A downward fling moves the header only while helper.isAtTop() or isForceScroll
                // holds; only the change since the previous frame is applied, so the distance
                // spent before the content reached its top is not replayed.
                if (helper.isAtTop() || isForceScroll) {
                    int distance = currY - mLastScrollerY;
                    scrollTo(0, getScrollY() + distance);
                    // Stops once the header is fully shown, since further frames would be clamped
                    // to minY anyway.
                    if (curY <= minY) {
                        mScroller.forceFinished(true);
                        return;
                    }
                }
            }
            invalidate();
            // Updated on every frame, even when nothing was scrolled, so the next frame's delta
            // stays one frame long.
            mLastScrollerY = currY;
        }

    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollY = getScrollY();
        // Clamps the target to [minY, maxY] and scrolls only by the allowed part; with scrollY
        // 300, maxY 324 and y 50, it scrolls by 24.
        int realY = scrollY + y;
        if (realY < maxY) {
            if (realY <= minY) {
                realY = minY;
            }
        } else {
            realY = maxY;
        }
        y = realY - scrollY;
        // 这个函数内部就是调用scrollTo
        super.scrollBy(x, y);
    }

    /**
     * Every scroll path except setScrollYDirect goes through here, including the framework
     * scrollBy, so curY and the listener always see the clamped value; scrollTo(0, 400) with maxY
     * 324 lands on 324.
     */
    @Override
    public void scrollTo(int x, int y) {
        int realY = y;
        if (y < maxY) {
            if (y <= minY) {
                realY = minY;
            }
        } else {
            realY = maxY;
        }
        curY = realY;
        if (scrollListener != null) {
            scrollListener.onScroll(realY, maxY);
        }
        super.scrollTo(x, realY);

    }

    /**
     * Reuses one tracker across gestures and clears it at the start of each, so old movements
     * never affect a new velocity.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * With measuredHeight 324, a touch at y 100 while scrollY is 200 gives 300, so isAtEnd is
     * true; a touch at y 200 gives 400 and false.
     */
    private void updateBottomState(int moveY, int measuredHeight, int scrollY) {
        isAtEnd = (moveY + scrollY <= measuredHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量Header
        measureChildWithMargins(headerView = getChildAt(0), widthMeasureSpec, 0, 0,
                0);
        // The header is measured with the parent's specs, then maxY is set to its height plus
        // extraHeight.
        measuredHeight = maxY = headerView.getMeasuredHeight() + extraHeight;
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Adding maxY to the given height means that, scrolled to maxY, the remaining children
        // still fill the full original height; a spec of 1000 with maxY 324 becomes exactly 1324.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                specSize + maxY,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onFinishInflate() {
        headerView = getChildAt(0);
        if (headerView != null) {
            // A clickable header consumes the touches that land on it, so they do not fall through
            // to the views behind.
            if (!headerView.isClickable()) {
                headerView.setClickable(true);
            }
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (null != view) {
                if (view instanceof ViewPagerLayout) {
                    viewPager = (ViewPagerLayout) view;
                }
            }
        }
        super.onFinishInflate();
    }

    /**
     * Despite the name, this only stores flingVelocity, which the move handling tests for
     * non-zero.
     */
    public void setRefreshing(float flingVelocity) {
        this.flingVelocity = flingVelocity;
    }

    /**
     * While true, vertical moves are cancelled and passed to the view pager instead of scrolling
     * the header.
     */
    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;

    }
}
