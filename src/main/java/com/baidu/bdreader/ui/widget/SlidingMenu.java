/*
 * Slides a content child in and out by scrolling this whole layout horizontally: scrollX 0 is open
 * and minus the content's measured width is closed. Dragging moves the scroll position and release
 * animates it to one end through the shared Scroller, which computeScroll steps each frame.
 * onScrollChanged turns every resulting position into open, close or scrolling callbacks, and the
 * first measure starts the layout closed.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.IntDef;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import com.baidu.wenku.readermodule.R;

public class SlidingMenu extends RelativeLayout {

    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSE = 2;
    private static final int STATE_SCROLLING = 3;
    public ViewGroup mContentLayout;
    public float mLastMotionX;
    public float mLastMotionY;
    public int mTouchSlop;
    public View mRootView;
    public Scroller mScroller;
    public Context mContext;
    /**
     * Listeners notified by notifyStateChange; addOnSlideListener skips one already present by
     * equals.
     */
    public List<OnSlideListener> mListeners = new ArrayList<OnSlideListener>();
    public boolean mFirst = true;

    /**
     * Set when the closed position is reached and cleared on the next open, so onOpen fires once
     * per open rather than on every scroll that lands on 0.
     */
    public boolean isHaveClosed = true;

    public SlidingMenu(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void addOnSlideListener(OnSlideListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 内容区域
        mContentLayout = (ViewGroup) findViewById(R.id.content);
        // Every other method reads mContentLayout, so a layout without that child fails here at
        // inflation rather than later.
        if (mContentLayout == null) {
            throw new RuntimeException(
                    "Must have a View whose id attribute is 'R.id.content'");
        }
    }

    public void reset() {
        isHaveClosed = true;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Only when open: a zero-duration scroll by minus the content width jumps straight to
        // closed, applied by computeScroll on the next frame, and listeners hear onClose at once.
        if (getScrollX() == 0) {
            mScroller.startScroll(0, 0, -mContentLayout.getMeasuredWidth(), 0, 0);
            notifyStateChange(STATE_CLOSE, getScrollX());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量屏幕的宽高
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // 测量子View的宽高即内容区域
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 偏移内容区域,使得先不显示
        if (mFirst) {
            // Zero-duration scroll to the closed position; it needs the measured width, so it runs
            // once here, guarded by mFirst, instead of in init.
            mScroller.startScroll(0, 0, -mContentLayout.getMeasuredWidth(), 0, 0);
            mFirst = false;
        }

    }

    private void init() {
        // 使用Scroll的一些方法来操作滑动效果
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Hook run at the end of construction; being called from the constructor, an override runs
        // before its own class's field initializers.
        onCreateView();


    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {
            // 如果有momentum的地方，每次回来都会先处理动画，因此我们每次都会重绘UI
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                // Scrolls only when the position changed, and invalidates every frame so
                // computeScroll keeps being called until the Scroller has no more offset.
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (this.getScrollX() == -mContentLayout.getWidth()) {
                    return false;
                }
                float xDiff = Math.abs(x - this.mLastMotionX);
                float yDiff = Math.abs(y - this.mLastMotionY);
                // Since && binds tighter than ||, the gesture is taken either when it passes the
                // touch slop and began within 30 dp of the left edge, or whenever horizontal
                // travel exceeds vertical, e.g. xDiff 5 and yDiff 3; resetting mLastMotionX makes
                // onTouchEvent measure its first delta from here.
                if (xDiff > mTouchSlop && this.mLastMotionX <= DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 30.0F) || xDiff > yDiff) {
                    this.mLastMotionX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.mLastMotionX = x;
                this.mLastMotionY = y;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        float scrollX = getScrollX();
        float deltaX = 0f;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (this.getScrollX() == -mContentLayout.getWidth()) {
                    return false;
                }
                // dp2px of -30 is a negative pixel offset, so a down is refused once the content
                // is at least 30 dp toward closed; refusing the down means this view gets no more
                // of that gesture.
                if (scrollX <= DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), -30.0F)) {
                    return false;
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                this.mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = x - mLastMotionX;
                this.mLastMotionX = x;
                // Scroll the page
                float newScrollX = scrollX - deltaX;
                if (deltaX > 0) {
                    if (newScrollX <= -mContentLayout.getMeasuredWidth()) {

                        newScrollX = -mContentLayout.getMeasuredWidth();

                    }
                } else if (deltaX < 0) {
                    if (newScrollX >= 0) {
                        newScrollX = 0;
                    }
                }
                this.scrollTo((int) newScrollX, this.getScrollY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                int offsetX = 0;
                // Release snaps on an 8% threshold: with width 1000, scrollX -50 is above -80 and
                // gets offset 50, ending open at 0, while -100 gets offset -900, ending closed at
                // -1000; scrollX 0 or above gets offset 0.
                if (scrollX < 0) {
                    if (scrollX > -mContentLayout.getMeasuredWidth() * 0.08F) {
                        offsetX = (int) -scrollX;
                    } else if (scrollX <= -mContentLayout.getMeasuredWidth() * 0.08F) {
                        offsetX = (int) (-mContentLayout.getMeasuredWidth() - scrollX);
                    }
                }
                smoothScrollTo(offsetX);
                break;
        }
        return true;
    }

    /**
     * Toggles only from a resting end: open animates by minus the width to closed, closed animates
     * by plus the width back to 0, and any middle position is left alone.
     */
    public void openOrCloseView() {
        // 调用之前，确保这个view位于最上层
        bringToFront();
        int width = mContentLayout.getMeasuredWidth();
        int scrollX = (int) getScrollX();
        if (scrollX == 0) {
            // 关闭
            smoothScrollTo(-width);
        } else if (scrollX == -width) {
            // 打开
            int tempDistance = width;
            smoothScrollTo(tempDistance);
        }
    }

    public void closeView() {
        int width = mContentLayout.getMeasuredWidth();
        int scrollX = (int) getScrollX();
        // Only from open, and with the Scroller's default duration rather than the 300 ms of
        // smoothScrollTo.
        if (scrollX == 0) {
            // 关闭
            mScroller.startScroll(scrollX, getScrollY(), -width, getScrollY());
            invalidate();
        }
    }

    /**
     * offsetX is a distance added to the current scrollX, not a target position; the 300 ms
     * animation advances through computeScroll after invalidate.
     */
    private void smoothScrollTo(int offsetX) {
        int scrollX = (int) getScrollX();
        mScroller.startScroll(scrollX, getScrollY(), offsetX, getScrollY(), 300);
        invalidate();
    }

    private void notifyStateChange(int state, int scrollX) {
        for (OnSlideListener listener : mListeners) {
            if (listener == null) {
                mListeners.remove(listener);
                continue;
            }
            if (state == STATE_OPEN) {
                listener.onOpen();
            } else if (state == STATE_CLOSE) {
                listener.onClose();
            } else if (state == STATE_SCROLLING) {
                listener.onScrolling(scrollX);
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_OPEN, STATE_CLOSE, STATE_SCROLLING})
    private @interface State {
    }

    public interface OnSlideListener {
        /**
         * 打开
         */
        void onOpen();

        /**
         * 关闭
         */
        void onClose();

        void onScrolling(float scrollX);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        {
            // Every scroll change, from dragging or from computeScroll, reports closed at minus
            // the width, opened at 0 only after a close, and scrolling for any other position.
            if (l == -mContentLayout.getMeasuredWidth()) {
                // 关闭
                notifyStateChange(STATE_CLOSE, getScrollX());
                isHaveClosed = true;
            } else if (l == 0) {
                // 打开
                if (isHaveClosed) {
                    notifyStateChange(STATE_OPEN, getScrollX());
                    isHaveClosed = false;
                }
            } else {
                notifyStateChange(STATE_SCROLLING, getScrollX());
            }
        }
    }

    public void onCreateView() {

    }
}
