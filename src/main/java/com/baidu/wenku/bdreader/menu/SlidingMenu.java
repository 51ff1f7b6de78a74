/*
 * A RelativeLayout that slides its content panel in and out horizontally by scrolling itself:
 * scroll X 0 means fully open, and scroll X equal to the content's measured width means closed.
 * Touches drive the offset directly while dragging, and one shared Scroller animates settling,
 * opening and closing, stepped frame by frame through computeScroll. Every change of offset lands
 * in onScrollChanged, which turns it into open, close or scrolling callbacks for the registered
 * listeners. The layout must contain a WKButton with id handle and a ViewGroup with id content,
 * which onFinishInflate looks up before any touch or open call uses them.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.readermodule.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends RelativeLayout {
    /**
     * Fraction of the content width at which a released drag decides between closing and opening.
     */
    public static final float CLOSEOFFSET = 0.5f;
    public static Interceptable $ic = null;
    /**
     * State codes passed to notifyStateChange; they match the literals 1, 2 and 4 used in
     * onScrollChanged.
     */
    public static final int close = 2;
    public static final int open = 1;
    public static final int scrolling = 4;
    public transient FieldHolder $fh;
    public WKButton mBtnHandle;
    public ViewGroup mContentLayout;
    public Context mContext;
    /**
     * True until the first onMeasure, which uses it to jump to the closed offset exactly once.
     */
    public boolean mFirst;
    /**
     * X of the last handled touch point, written by both onInterceptTouchEvent and onTouchEvent,
     * so a drag continues from where interception took over.
     */
    public float mLastMotionX;
    public List<OnSlideListener> mListeners;
    public View mRootView;
    public Scroller mScroller;
    public int mTouchSlop;
    /**
     * Set when the panel reaches the closed offset and cleared when it reaches 0; while set, drag
     * moves are ignored and the next arrival at 0 reports open.
     */
    public boolean isHaveClosed = true;

    public interface OnSlideListener {
        boolean isFocused();

        void onClose();

        void onOpen();

        void onScrolling(float f);
    }

    public SlidingMenu(Context context) {
        super(context);
        // The listener list and mFirst are set before the interceptor check, so they exist even
        // when the interceptor replaces the constructor body.
        this.mListeners = new ArrayList();
        this.mFirst = true;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.mContext = context;
        init();
    }

    public SlidingMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mListeners = new ArrayList();
        this.mFirst = true;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context, attributeSet};
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        this.mContext = context;
        init();
    }

    public SlidingMenu(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mListeners = new ArrayList();
        this.mFirst = true;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context, attributeSet, defStyle};
            interceptable.invokeUnInit(65538, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65538, initContext);
                return;
            }
        }
        this.mContext = context;
        init();
    }

    /**
     * Creates the Scroller and reads the touch slop before calling onCreateView, so an override
     * can use both.
     */
    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            this.mScroller = new Scroller(getContext());
            this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            onCreateView();
        }
    }

    // Hook for subclasses to build their own views.
    public void onCreateView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048579, this);
        }
    }

    /**
     * Acts only when the panel is fully open (scroll X 0): it scrolls by the content width to the
     * closed offset, either over the Scroller's default duration or instantly with duration 0. In
     * any other position, including mid-animation, the call is ignored.
     */
    public void closeView(boolean smooth) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048577, this, smooth) == null) {
            int measuredWidth = this.mContentLayout.getMeasuredWidth();
            int scrollX = getScrollX();
            if (scrollX == 0) {
                if (smooth) {
                    this.mScroller.startScroll(scrollX, getScrollY(), measuredWidth, getScrollY());
                } else {
                    this.mScroller.startScroll(scrollX, getScrollY(), measuredWidth, getScrollY(), 0);
                }
                invalidate();
            }
        }
    }

    /**
     * Jumps to the closed offset with a zero-length scroll that lands on the next computeScroll.
     * Because getScrollX still shows the old offset here, an open panel at 0 is reported closed at
     * once, while from a mid offset the close report comes from onScrollChanged when the jump
     * lands.
     */
    public void reset() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            this.isHaveClosed = true;
            if (!this.mScroller.isFinished()) {
                this.mScroller.abortAnimation();
            }
            this.mScroller.startScroll(0, 0, this.mContentLayout.getMeasuredWidth(), 0, 0);
            invalidate();
            if (getScrollX() == 0) {
                notifyStateChange(2, getScrollX());
            }
        }
    }

    public void addOnSlideListener(OnSlideListener onSlideListener) {
        Interceptable interceptable = $ic;
        // A listener already in the list, judged by equals, is not added again, so each listener
        // is called once per event.
        if ((interceptable == null || interceptable.invokeL(1048576, this, onSlideListener) == null) && !this.mListeners.contains(onSlideListener)) {
            this.mListeners.add(onSlideListener);
        }
    }

    @Override
    public void onFinishInflate() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.onFinishInflate();
            // Both views are required: a missing handle or content view throws, and the content
            // check runs only after the handle was found.
            this.mBtnHandle = (WKButton) findViewById(R.id.handle);
            if (this.mBtnHandle != null) {
                this.mBtnHandle.setOnClickListener(new View.OnClickListener() {
                    public transient FieldHolder $fh;

                    public void onClick(View view) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                            SlidingMenu.this.closeView(true);
                        }
                    }
                });
                this.mContentLayout = (ViewGroup) findViewById(R.id.content);
                if (this.mContentLayout == null) {
                    throw new RuntimeException("Must have a View whose id attribute is 'R.id.content'");
                }
                return;
            }
            throw new RuntimeException("Must have a YueduButton whose id attribute is 'R.id.handle'");
        }
    }

    @Override
    public void computeScroll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            if (!this.mScroller.isFinished()) {
                if (this.mScroller.computeScrollOffset()) {
                    // Moves only when the Scroller's position differs from the current one, and
                    // invalidates again each step so the next frame calls back in until the
                    // animation ends.
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    int currX = this.mScroller.getCurrX();
                    int currY = this.mScroller.getCurrY();
                    if (!(scrollX == currX && scrollY == currY)) {
                        scrollTo(currX, currY);
                    }
                    invalidate();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(1048581, this, motionEvent)) == null) {
            int action = motionEvent.getAction();
            float x = motionEvent.getX();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // When the panel is closed, a gesture that started past the handle's width is
                    // not intercepted, so it stays with the child views.
                    if (getScrollX() == this.mContentLayout.getWidth() && this.mLastMotionX > ((float) this.mBtnHandle.getWidth())) {
                        return false;
                    }
                    // A horizontal move beyond the touch slop takes over the gesture; mLastMotionX
                    // is reset here so the first drag step in onTouchEvent starts from this point
                    // instead of jumping.
                    if (Math.abs(x - this.mLastMotionX) > ((float) this.mTouchSlop)) {
                        this.mLastMotionX = x;
                        return true;
                    }
                }
            } else {
                this.mLastMotionX = x;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }
        return invokeL.booleanValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeL = interceptable.invokeL(1048584, this, motionEvent)) == null) {
            int action = motionEvent.getAction();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float scrollX = (float) getScrollX();
            if (action != MotionEvent.ACTION_DOWN) {
                if (!(action == MotionEvent.ACTION_MOVE)) {
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                        return true;
                    }
                    // On release, settle to whichever edge is nearer
                    if (scrollX > 0.0f) {
                        // The argument is a distance, not a target: with width 1000 and scroll X
                        // 600, 600 is past 500, so it scrolls by 400 to 1000 (closed); with scroll
                        // X 300 it scrolls by -300 to 0 (open). At scroll X 0 nothing is started.
                        smoothScrollTo((int) (((float) this.mContentLayout.getMeasuredWidth()) * CLOSEOFFSET < scrollX ? ((float) this.mContentLayout.getMeasuredWidth()) - scrollX : -scrollX));
                    }
                    return true;
                } else if (this.isHaveClosed) {
                    return true;
                } else {
                    float deltaX = x - this.mLastMotionX;
                    this.mLastMotionX = x;
                    // A finger moving right lowers the offset and so opens the panel; the target
                    // is clamped to 0 when moving right and to the content width when moving left.
                    // For example, width 1000, scroll X 100 and a move of +150 give -50, clamped
                    // to 0.
                    float targetX = scrollX - deltaX;
                    if (deltaX > 0.0f) {
                        if (targetX < 0.0f) {
                            targetX = 0.0f;
                        }
                    } else if (deltaX < 0.0f) {
                        float measuredWidth = (float) this.mContentLayout.getMeasuredWidth();
                        if (targetX > measuredWidth) {
                            targetX = measuredWidth;
                        }
                    }
                    scrollTo((int) targetX, getScrollY());
                    return true;
                }
            } else if (scrollX != ((float) this.mContentLayout.getWidth()) || (x > 0.0f && x < ((float) this.mBtnHandle.getWidth()) && y > ((float) this.mBtnHandle.getTop()) && y < ((float) this.mBtnHandle.getBottom()))) {
                if (!this.mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
                this.mLastMotionX = x;
                return true;
            } else {
                return false;
            }
        } else {
            return invokeL.booleanValue;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048582, this, widthMeasureSpec, heightMeasureSpec) == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (this.mFirst) {
                // Starts the panel closed by scrolling the full screen width with zero duration.
                this.mScroller.startScroll(0, 0, ScreenUtils2.getScreenWidth(this.mContext), 0, 0);
                // the jump is taken now rather than at the next frame, so a touch before it finds the panel closed
                computeScroll();
                this.mFirst = false;
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIII(1048583, this, l, t, oldl, oldt) == null) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Close is reported each time the offset lands on the content width, open only on the
            // first arrival at 0 after a close, and any other offset reports scrolling with the
            // current scroll X.
            if (l == this.mContentLayout.getMeasuredWidth()) {
                notifyStateChange(2, getScrollX());
                this.isHaveClosed = true;
            } else if (l == 0) {
                if (this.isHaveClosed) {
                    notifyStateChange(1, getScrollX());
                    this.isHaveClosed = false;
                }
            } else {
                notifyStateChange(4, getScrollX());
            }
        }
    }

    /**
     * Calls the listeners in the order they were added; a state other than 1, 2 or 4 calls none of
     * their methods.
     */
    private void notifyStateChange(@State int state, int scrollX) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(65540, this, state, scrollX) == null) {
            for (OnSlideListener onSlideListener : this.mListeners) {
                if (state == 1) {
                    onSlideListener.onOpen();
                } else if (state == 2) {
                    onSlideListener.onClose();
                } else if (state == 4) {
                    onSlideListener.onScrolling((float) scrollX);
                }
            }
        }
    }

    /**
     * Raises this view above its siblings, then toggles between the two ends: from 0 it scrolls by
     * the width to close, and from the width by minus the width to open; a mid offset is left as
     * it is.
     */
    public void openOrCloseView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            bringToFront();
            int measuredWidth = this.mContentLayout.getMeasuredWidth();
            int scrollX = getScrollX();
            if (scrollX == 0) {
                smoothScrollTo(measuredWidth);
            } else if (scrollX == measuredWidth) {
                smoothScrollTo(-measuredWidth);
            }
        }
    }

    /**
     * Starts a 300 ms animation by dx pixels from the current offset, which computeScroll applies
     * frame by frame after the invalidate.
     */
    private void smoothScrollTo(int dx) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65541, this, dx) == null) {
            int scrollX = getScrollX();
            this.mScroller.startScroll(scrollX, getScrollY(), dx, getScrollY(), 300);
            invalidate();
        }
    }

    /**
     * Marks the int state codes for notifyStateChange; it is kept only in source and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface State {
    }
}
