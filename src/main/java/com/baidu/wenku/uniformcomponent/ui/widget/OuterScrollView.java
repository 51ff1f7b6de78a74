/*
 * A vertical container that lets the user drag its content downward and, on release, either asks
 * the listener to exit or animates with a Scroller to a rest position. Scroll offsets are negative
 * when content is moved down. imageHeight is the middle rest offset and defaults to one fifth of
 * the screen height. onInterceptTouchEvent takes vertical drags away from children and
 * onTouchEvent moves the content, then settles it on ACTION_UP. computeScroll steps each animation
 * and reports every position to the ScrollListener as the distance past imageHeight. setTextStyle
 * switches release handling to a mode with no middle rest position.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.ScreenUtils;

/**
 * 外层滚动容器，通过Scroller整体上下滑动内部内容
 */
public class OuterScrollView extends LinearLayout {

    /**
     * Default rest offset: screen height in pixels divided by 5, so a 2000 px screen gives 400.
     */
    public static int HEIGHT;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // A class-level interceptor may install $ic here. HEIGHT is computed on every path except
        // when the result's lowest flag bit is set; in that case the post-init hook runs instead.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(2062014193,
                    "Lcom/baidu/wenku/uniformcomponent/ui/widget/OuterScrollView;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(2062014193,
                            "Lcom/baidu/wenku/uniformcomponent/ui/widget/OuterScrollView;");
                } else {
                    HEIGHT = ScreenUtils.getScreenHeightPx() / 5;
                }
            } else {
                HEIGHT = ScreenUtils.getScreenHeightPx() / 5;
            }
        } else {
            HEIGHT = ScreenUtils.getScreenHeightPx() / 5;
        }
    }

    /**
     * Set only by setTextStyle; when true, release handling never stops at imageHeight.
     */
    public boolean textStyle;

    /**
     * Minimum travel in pixels before a move counts as a drag, taken from the platform's scaled
     * touch slop.
     */
    public int mTouchSlop;
    public Scroller mScroller;
    /**
     * Copied from HEIGHT when the view is built and replaced by registScrollHeight.
     */
    public int imageHeight = HEIGHT;
    /**
     * Raw screen coordinates; mYLastMove is the previous move point, used to compute each move's
     * delta in onTouchEvent.
     */
    public float mYMove;
    public float mYLastMove;
    public float downY;
    public float downX;
    public float moveX;

    public ScrollListener scrollListener;

    public OuterScrollView(Context context) {
        super(context);
        initView(context);
    }

    public OuterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OuterScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65540, this, context) != null) return;
        // Every constructor calls initView, so the scroller and slop exist before any touch or
        // animation.
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface ScrollListener {
        // 滑动位置改变
        void onScrollChanged(int y);

        // 滑动到退出位置
        void onScrollExit();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, scrollListener) != null) return;
        this.scrollListener = scrollListener;
    }

    /**
     * 注册scroll高度,用于控制上滑或者下滑后的停留位置
     * @param imgHeight 停留高度
     */
    public void registScrollHeight(int imgHeight){
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048580, this, imgHeight) != null) return;
        this.imageHeight = imgHeight;
        // scrollTo with a negative y shifts content down, so the view rests at the new offset at
        // once; 300 gives getScrollY() == -300.
        scrollTo(0, -imgHeight);
    }

    /**
     * 是否停留在注册的高度位置
     * @return 已到达true,否则false
     */
    public boolean isTag() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Exact equality, so any position mid-animation returns false.
        return this.getScrollY() == -this.imageHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048578, this, ev);
            if (result != null) {
                return result.booleanValue;
            }
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Resetting mYLastMove here makes the first move delta in onTouchEvent start from
                // the down point.
                mYLastMove = downY;
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                mYMove = ev.getRawY();
                moveX = ev.getRawX();
                final float yDiff = Math.abs(mYMove - downY);
                final float xDiff = Math.abs(moveX - downX);
                mYLastMove = mYMove;
                // A move is taken only when it passes the slop, is more vertical than horizontal,
                // and scrollY lies between -imageHeight and 0. With imageHeight 400, a drag at
                // scrollY -200 is intercepted, but at -500 or at any positive value the children
                // keep the event.
                if (yDiff > mTouchSlop && yDiff > xDiff) {
                    if (Math.abs(getScrollY()) > imageHeight || getScrollY() >
                            0) {
                        LogUtils2.d(
                                "-------------1111----mYMove:" + mYMove + "----mYdown:" + downY + "---diffY:" +
                                        yDiff + "---difX:" + xDiff +
                                        "----getScrollY():" + getScrollY());
                    } else {
                        LogUtils2.d(
                                "------------------------222--mYMove:" + mYMove + "----mYdown:" + downY + "---diffY:" +
                                        yDiff + "---difX:" + xDiff);
                        return true;

                    }

                } else {
                    LogUtils2.d(
                            "-------------00000----mYMove:" + mYMove + "----mYdown:" + downY + "---diffY:" + yDiff +
                                    "---difX:" + xDiff +
                                    "----getScrollY():" + getScrollY());
                }
                break;
        }
        // Without interception here, the event stays with the base class and children.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048579, this, ev);
            if (result != null) {
                return result.booleanValue;
            }
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                mYMove = ev.getRawY();
                // A finger moving down gives a negative delta: last 500 and now 520 gives -20, and
                // scrollBy then moves the content down 20 px.
                int scrolledY = (int) (mYLastMove - mYMove);

                // Dragging applies only while scrollY is at or below 0. Once a move pushes it
                // positive, further moves are ignored until release snaps it back.
                if (getScrollY() <= 0) {
                    this.scrollBy(0, scrolledY);
                    LogUtils2.d(
                            "-------------000--onTouchEvent--mImageHeight:" + imageHeight + "----mYdown:" + downY +
                                    "----getScrollY():" + getScrollY()
                                    + "---scrolledY:" + scrolledY);
                    if (null != scrollListener) {
                        // The value is negative above the rest offset and positive past it;
                        // scrollY -500 with imageHeight 400 reports 100.
                        scrollListener.onScrollChanged(Math.abs(getScrollY()) - imageHeight);
                    }
                }
                // Updated even when no scroll happens, so every delta covers only the latest move.
                mYLastMove = mYMove;
                break;
            case MotionEvent.ACTION_UP:
                if (getScrollY() < 0) {
                    int scrollPixels = Math.abs(getScrollY());
                    if (textStyle) {
                        // Pulled past one sixth of the view height, the listener is asked to exit
                        // instead of the content animating back.
                        if (scrollPixels > getHeight() / 6) {
                            scrollListener.onScrollExit();
                        } else {
                            // Here scrollY is at least -height/6, so the integer quotient is 0 and
                            // the target is always 0. With height 1200 and scrollY -150, (-150 +
                            // 200) / 1200 = 0 and y = 150.
                            int y = (getScrollY() + getHeight() / 6) / getHeight() * getHeight() - getScrollY();
                            mScroller.startScroll(0, getScrollY(), 0, y);
                            invalidate();
                        }
                    } else {
                        if (scrollPixels > getHeight() / 6) {
                            scrollListener.onScrollExit();
                        } else if (scrollPixels > imageHeight) {
                            // This branch is reached only when imageHeight is below height/6, and
                            // the quotient is again 0, so the target is -imageHeight. With height
                            // 1200, imageHeight 100 and scrollY -150: (-150 - 100 + 200) / 1200 =
                            // 0, so y = 150 - 100 = 50, ending at -100.
                            int y = (getScrollY() - imageHeight + getHeight() / 6) / getHeight() * getHeight() -
                                    getScrollY() - imageHeight;
                            mScroller.startScroll(0, getScrollY(), 0, y);
                            invalidate();
                        } else if (scrollPixels > imageHeight / 2) {
                            // More than half of imageHeight settles at -imageHeight; with
                            // imageHeight 400 and scrollY -250, dy is -150.
                            mScroller.startScroll(0, getScrollY(), 0, -getScrollY() - imageHeight);
                            invalidate();
                        } else if (scrollPixels <= imageHeight / 2) {
                            // Half of imageHeight or less returns to the top.
                            mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                            invalidate();
                        }
                    }

                } else {
                    // Content at 0 or scrolled up rounds to the nearest multiple of the height.
                    // With height 1200 and scrollY 100, (100 + 600) / 1200 = 0 and dy -100 returns
                    // to the top; from 600 or more the quotient is 1 and it snaps to 1200.
                    int y = (getScrollY() + getHeight() / 2) / getHeight() * getHeight() - getScrollY();
                    mScroller.startScroll(0, getScrollY(), 0, y);
                    invalidate();
                }

                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) return;
        // The framework calls this while drawing; invalidate keeps redraws coming until the
        // Scroller finishes, and each step is reported as during a drag.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
            if (null != scrollListener) {
                scrollListener.onScrollChanged(Math.abs(getScrollY()) - imageHeight);
            }
        }
    }

    /**
     * 平滑滑出整个视图高度
     */
    public void startSmoothScroll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048585, this) != null) return;
        // The target scrollY is -getHeight(), moving the content fully below the view over 400 ms.
        int dy = -getHeight() - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy, 400);
        invalidate();
    }

    /**
     * 自动滑动到注册高度的位置
     */
    public void smoothScrollToImgHeight(){
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048583, this) != null) return;
        // The target is -imageHeight from any start, over 400 ms.
        int dy = -imageHeight - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy,400);
        invalidate();
    }

    /**
     * 自动滑动到顶部
     */
    public void smoothScrollToTop(){
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048584, this) != null) return;
        // The target is scrollY 0, over 400 ms.
        int dy =   -getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy,400);
        invalidate();
    }

    public void setTextStyle() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048582, this) != null) return;
        // Nothing here clears the flag again.
        textStyle = true;
    }

}
