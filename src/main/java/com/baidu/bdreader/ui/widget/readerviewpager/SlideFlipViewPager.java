/*
 * Implements a reader page pager where pages slide horizontally: previous, current and next page
 * views are laid out at pixel offsets. Dragging right pulls the previous page in from the left
 * over the current one, and dragging left pushes the current page off to the left. onTouchEvent
 * turns drags into offset changes and layout passes, and detects taps and a 200 ms long press
 * through SlideHandler. On release, or on gotoPrePage/gotoNextPage, a java.util.Timer posts a tick
 * every 5 ms to scrollHandler or flipHandler. Each tick steps an offset with slideLeftStep or
 * slideRightStep until the moving page's right edge mRight reaches 0 or the view width, then
 * finishPageChange is called; mState and clickedState keep drag and tap-flip animations apart.
 */
package com.baidu.bdreader.ui.widget.readerviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.BDReaderRootViewBase;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SlideFlipViewPager extends ViewPagerBase {
    /**
     * Cleared by the first onMeasure that sees a width different from mWidth; offsets are set up
     * only then, so later size changes leave them as they are.
     */
    public boolean mInit = true; // 是否初次执行
    public int mX; // 当前x方向坐标
    public int mY;
    /**
     * x of the last handled MOVE (or the DOWN); each MOVE's scrollDelta is measured from it, so a
     * drag is applied in increments.
     */
    public int lastX; // 上次滑动到的位置
    /**
     * Direction locks for a drag: a drag that first goes right clears prevDirectionFree and then
     * stays on the previous-page branch even if the finger turns back, and nextDirectionFree works
     * the same for the other side; resetDirection frees both.
     */
    public boolean nextDirectionFree = true;
    public boolean prevDirectionFree = true;
    /**
     * Left edge of the previous page: -mWidth means fully hidden to the left, 0 means it fully
     * covers the current page; onMeasure sets it to -mWidth.
     */
    public int prevPageOffset = 0; // 初始位置是中间位置
    /**
     * Left edge of the current page: 0 at rest, -mWidth when pushed fully off to the left so the
     * page behind shows.
     */
    public int currPageOffset = 0; // 初始位置是中间位置
    /**
     * nextPage is laid out at this offset; nothing here moves it away from 0.
     */
    public int nextPageOffset = 0; // 初始位置是中间位置
    public int mState = 1; // 滑动的状态 0：滑动中， 1：静止
    public int clickedState = 1; // 点击翻页的状态 0：滑动中， 1：静止
    /**
     * Only the sign is read: gotoNextPage sets -10, gotoPrePage sets +10, and flipHandler and
     * snapToPage pick the direction from it.
     */
    public int clickedDelta = 0; // 每次点击翻页的距离
    /**
     * One timer drives whichever animation runs; it is cancelled and replaced rather than reused,
     * because a cancelled java.util.Timer cannot schedule again.
     */
    public Timer timer;
    public PageFlipTask scrollTask;
    public PageFlipTask flipTask;
    /**
     * Signed step in pixels: a MOVE's finger delta after slow-down or halving, or the per-tick
     * step chosen by slideLeftStep/slideRightStep.
     */
    public int scrollDelta;
    /**
     * Horizontal velocity from the last handled MOVE; later code reads only its sign, after
     * magnitudes below 10 are zeroed on release.
     */
    public int velocityX;
    /**
     * Right edge of the page now moving, mWidth plus its offset; 0 or mWidth marks the end of a
     * slide, and the shadow is drawn from it.
     */
    public int mRight = 0; // 当前滑动页右边位置
    /**
     * Replaced in init by mScreenWidth / 32, for example 33 px on a 1080 px wide screen.
     */
    public int stepSize = 20; // 每帧滑动的步长初始值
    public int mScreenWidth = 0;
    public int mHeight;

    public int mWidth; // 当前View的宽度
    public boolean mAlwaysInTapRegion;
    public int mTouchSlopSquare; // 判定为点击的移动距离平方阈值
    public boolean mIsLongpressEnabled = true; // 是否支持长按

    /**
     * Private copy from MotionEvent.obtain, recycled on the next DOWN; its position anchors the
     * tap-region test and it is passed to onLongPress.
     */
    public MotionEvent mCurrentDownEvent;
    public boolean mInLongPress;
    public Handler mHandler;
    public static int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public VelocityTracker mVelocityTracker;
    public int mMaximumVelocity;
    /**
     * When true, a second finger cancels long press and velocity tracking, and MOVEs with more
     * than one pointer are ignored.
     */
    public boolean singleTouchOnly = true;
    public OnReaderGestureListener gestureListener;
    public boolean forbidSlide = false;
    // 是否禁止事件
    public boolean forbidTouch = false;
    /**
     * Used only on the forbidSlide path: cleared when the finger lifts at least the slop away from
     * the DOWN, and set again after every UP.
     */
    public boolean tapConfirmed = true;
    public int downX = 0;
    public int downY = 0;
    public interface OnReaderGestureListener {
        void onDown(MotionEvent e);

        void onMove(MotionEvent e);

        void onUp(MotionEvent e);

        void onLongPress(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);
    }
    /**
     * Blocks dragging only: onTouchEvent then reports single taps and nothing else.
     */
    public void setForbitSlide(boolean forbitSlide){
        this.forbidSlide = forbitSlide;
    }
    /**
     * Sets both flags, so touch is reduced to taps and gotoPrePage/gotoNextPage refuse to start.
     */
    public void setForbitTouch(boolean forbitSlide){
        this.forbidTouch = forbitSlide;
        this.forbidSlide = forbitSlide;
    }
    public SlideFlipViewPager(Context context) {
        super(context);
        init(context);
    }

    public SlideFlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Stops the timer and both tasks without snapping any offset, gives up focus if this view
     * holds it, and removes every child view.
     */
    public void reset(){
        cancelTimer();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (flipTask != null) {
            flipTask.cancel();
            flipTask = null;
        }
        if (this == findFocus()){
            clearChildFocus(this);
        }
        removeAllViews();
    }
    public BDReaderRootViewBase getCurrentPage() {
        return this.currPage;
    }
    public void setListener(OnReaderGestureListener listener) {
        this.gestureListener = listener;
    }
    private void init(Context context) {
        int touchSlop;
        // With no context the unscaled default slop and a fixed velocity cap are used; otherwise
        // density-scaled values.
        if (context == null) {
            touchSlop = ViewConfiguration.getTouchSlop();
            mMaximumVelocity = 500;
        } else {
            ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            touchSlop = configuration.getScaledTouchSlop();
            mMaximumVelocity = configuration
                    .getScaledMaximumFlingVelocity();

        }
        // Square of half the slop; for example a slop of 16 gives 256 / 4 = 64, so a move counts
        // as a drag once it is more than 8 px from the down point.
        mTouchSlopSquare = (touchSlop * touchSlop) / 4;
        mHandler = new SlideHandler();
        index = 10000;
        timer = new Timer();
        scrollTask = new PageFlipTask(scrollHandler);
        mScreenWidth = ScreenUtils2.getScreenWidth(getContext()
                .getApplicationContext());
        stepSize = mScreenWidth / 32;
    }
    /**
     * Always consumes the event. The forbidSlide path handles taps only; otherwise every event
     * feeds mVelocityTracker and DOWN, MOVE and UP drive tap, long press and dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        mX = (int) ev.getX();
        int y = (int) ev.getY();
        mY = y;
        if(forbidSlide){
            // 禁止滑动，只响应点击
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = mX;
                    downY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    final int deltaX = mX - downX;
                    final int deltaY = y - downY;
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance >= mTouchSlopSquare) {
                        tapConfirmed = false;
                    }
                    if (gestureListener != null && tapConfirmed) {
                        gestureListener.onSingleTapUp(ev);
                    }
                    tapConfirmed = true;
                    break;
            }
            return true;
        }
        // The tracker is released on UP and in cancel(), so it is obtained again on the next event
        // of any kind.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                // Track the current down event
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;
                mInLongPress = false;
                if (mIsLongpressEnabled) {
                    // 消息2：长按
                    mHandler.removeMessages(2);
                    // Down time and sendEmptyMessageAtTime use the same uptime clock, so the long
                    // press fires 200 ms after the finger went down unless a drag, UP or cancel
                    // removes message 2 first.
                    mHandler.sendEmptyMessageAtTime(2, mCurrentDownEvent.getDownTime() + 200L);

                }
                if (gestureListener != null)
                    gestureListener.onDown(ev);
                lastX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener hears every MOVE, including those the checks below skip.
                if (gestureListener != null)
                    gestureListener.onMove(ev);
                // 防止长按时页面响应滑动
                if (mInLongPress || (singleTouchOnly && ev.getPointerCount() > 1)) {
                    break;
                }
                // 自动动画爬行时，不响应手滑动
                if (clickedState == 0) {
                    break;
                }
                // 单击
                if (mAlwaysInTapRegion) {
                    // Distance is taken from the DOWN point, not the last MOVE; while it stays
                    // within the slop the event is consumed without scrolling.
                    final int deltaX = mX - (int) mCurrentDownEvent.getX();
                    final int deltaY = y - (int) mCurrentDownEvent.getY();
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > mTouchSlopSquare) {
                        // Leaving the tap region is final for this gesture, so the pending long
                        // press is dropped and no tap follows.
                        mAlwaysInTapRegion = false;
                        mHandler.removeMessages(3);
                        mHandler.removeMessages(2);
                    } else {
                        return true;
                    }
                }
                // Cancels a release or flip animation still ticking, so the finger takes over from
                // the current offsets; nothing is snapped.
                quitMove(false);

                scrollDelta = ((int) ev.getX()) - lastX; // 本次手滑动的距离

                mVelocityTracker.computeCurrentVelocity(mMaximumVelocity);
                velocityX = (int) mVelocityTracker.getXVelocity();
                // 往右滑，且右滑方向自由，则右滑
                if ((scrollDelta > 0 || !prevDirectionFree) && nextDirectionFree) {
                    // Locks this drag to the previous-page branch until resetDirection.
                    prevDirectionFree = false;
                    if (canFlipToPrev()) {
                        // At the leftmost index there is no previous page, so the drag is dropped
                        // and the view stays idle.
                        if (index == adapter.getLeftCount()) {
                            mState = 1;
                            resetDirection();
                        } else {
                            // Slow drags (any delta up to stepSize, leftward ones too) are damped
                            // near the hidden position: within 4 px of -mWidth the step becomes 1
                            // px, within 8 px 2 px, within 24 px at most (offset + mWidth + 8) / 8
                            // + 2; at 16 px out that is 24 / 8 + 2 = 5 px.
                            if (scrollDelta <= stepSize) {
                                if (prevPageOffset <= -mWidth + 4) {
                                    scrollDelta = 1;
                                } else if (prevPageOffset <= -mWidth + 8) {
                                    scrollDelta = 2;
                                } else if (prevPageOffset <= -mWidth + 24) {
                                    int maxDelta = (prevPageOffset + mWidth + 8) / 8;
                                    maxDelta += 2;
                                    if (scrollDelta > maxDelta) {
                                        scrollDelta = maxDelta;
                                    }
                                }
                            } else if (prevPageOffset <= -mWidth + 8) {
                                scrollDelta /= 2;
                            }

                            prevPageOffset += scrollDelta;
                            // Clamp to [-mWidth, 0]; reaching -mWidth means the previous page is
                            // hidden again, so the direction lock is released.
                            if (prevPageOffset > 0) {
                                prevPageOffset = 0;
                            } else if (prevPageOffset < -mWidth) {
                                prevPageOffset = -mWidth;
                                // 滑到底了，重置方向
                                resetDirection();
                            }
                            mRight = mWidth + prevPageOffset;
                            // Marks a drag in progress, which scrollHandler requires after release
                            // and which suppresses a tap on UP.
                            mState = 0;
                        }
                    } else {
                        resetDirection();
                        return true;
                    }

                } else if ((scrollDelta < 0 || !nextDirectionFree) && prevDirectionFree) {
                    // Mirror of the branch above for the current page moving left.
                    nextDirectionFree = false;
                    if (canFlipToNext()) {
                        // At the last index there is no next page to uncover.
                        if (index >= adapter.getCount() - 1) {
                            mState = 1;
                            resetDirection();
                        } else {
                            // Slow drags near rest: currPageOffset in [-4, 0] forces -1 px, in
                            // [-8, -5] forces -2 px, and within 24 px the step is limited to
                            // (offset - 8) / 8 - 2; at -16 that is -24 / 8 - 2 = -5 px.
                            if (scrollDelta >= -stepSize) {
                                if (currPageOffset >= -4) {
                                    scrollDelta = -1;
                                } else if (currPageOffset >= -8) {
                                    scrollDelta = -2;
                                } else if (currPageOffset >= -24) {
                                    int minDelta = (currPageOffset - 8) / 8;
                                    minDelta -= 2;
                                    if (scrollDelta < minDelta) {
                                        scrollDelta = minDelta;
                                    }
                                }
                            } else if (currPageOffset >= -8) {
                                scrollDelta /= 2;
                            }
                            currPageOffset += scrollDelta;
                            // Clamp to [-mWidth, 0]; back at 0 the current page is at rest, so the
                            // direction lock is released.
                            if (currPageOffset < -mWidth) {
                                currPageOffset = -mWidth;
                            } else if (currPageOffset > 0) {
                                currPageOffset = 0;
                                // 滑到底了，重置方向
                                resetDirection();
                            }
                            mRight = mWidth + currPageOffset;
                            mState = 0;
                        }
                    } else {
                        resetDirection();
                        return true;
                    }
                }

                // Skipped MOVEs above leave lastX unchanged, so the distance they covered is added
                // to the next handled delta.
                lastX = (int) ev.getX();
                // onLayout repositions the three pages from the new offsets.
                requestLayout();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Stops long-press and velocity tracking only; offsets stay where the drag left
                // them.
                cancel();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.recycle();
                mVelocityTracker = null;

                mHandler.removeMessages(2);
                if (gestureListener != null)
                    gestureListener.onUp(ev);

                // A long press ends the gesture with neither a tap nor an animation.
                if (mInLongPress) {
                    mHandler.removeMessages(3);
                    mInLongPress = false;
                } else if (mAlwaysInTapRegion) {
                    // A tap is reported only while no drag or flip animation is running.
                    if (gestureListener != null && clickedState != 0 && mState != 0) {
                        gestureListener.onSingleTapUp(ev);

                    }
                } else if (!mInLongPress) {
                    if (Math.abs(velocityX) < 10) {
                        velocityX = 0;
                    }
                    // quitMove nulls scrollTask, so a fresh task is built below; a TimerTask
                    // cannot be scheduled twice.
                    quitMove(false);
                    if (scrollTask == null) {
                        scrollTask = new PageFlipTask(scrollHandler);
                    }
                    cancelTimer();
                    timer = new Timer();
                    timer.schedule(scrollTask, 0, 5);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (singleTouchOnly) {
                    cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (singleTouchOnly) {
                    // When one of two fingers lifts, a fresh tracker drops the history taken from
                    // both pointers.
                    if (ev.getPointerCount() == 2) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * Drag offsets, mState and any running animation are left untouched here.
     */
    private void cancel(){
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        if (mInLongPress) {
            mInLongPress = false;
        }
    }
    /**
     * Runs from SlideHandler; setting mInLongPress makes later MOVEs skip scrolling and UP skip
     * the tap.
     */
    private void dispatchLongPress() {
        mHandler.removeMessages(3);
        mInLongPress = true;
        if(gestureListener != null)
            gestureListener.onLongPress(mCurrentDownEvent);
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // 书页之间添加渐变阴影
        if (mRight > 4 && mRight < mWidth - 4) {
            final int shadowWidth = 28;
            final RectF rect = new RectF(mRight, 0, mWidth, mHeight);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            LinearGradient gradient = new LinearGradient(mRight, 0, mRight + shadowWidth, 0, 0x44000000, 0x00000000, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // The first measured width sets the resting layout, e.g. width 1080 puts the previous page
        // at -1080 and the others at 0; a zero width leaves mInit set.
        if (mInit &&
                (mWidth != width)) {

            mWidth = width;
            this.prevPageOffset = -width;
            this.currPageOffset = 0;
            this.nextPageOffset = 0;

            mInit = false;
        }

    }

    /**
     * Every page gets the view's full size at its own offset; the l/t/r/b arguments are not used,
     * and nothing is placed until an adapter is set.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }

        prePage.layout(prevPageOffset, 0, prevPageOffset + mWidth, mHeight);
        currPage.layout(currPageOffset, 0, currPageOffset + mWidth, mHeight);
        nextPage.layout(nextPageOffset, 0, nextPageOffset + mWidth, mHeight);
        // Makes dispatchDraw redraw the shadow at the new mRight.
        invalidate();
    }

    /**
     * Release animation tick; it does nothing unless a drag was in progress (mState 0).
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mState != 0) {
                return;
            }
            // 左右滑动有速度
            if (velocityX <= 0) {
                // Left fling pushes the current page off only once the previous page is fully
                // hidden; otherwise a half-shown previous page slides back.
                if (velocityX < 0 && index < adapter.getCount() - 1 && prevPageOffset <= -mWidth) {
                    slideLeftStep(3);
                    if (currPageOffset == -mWidth) {
                        // The current page is off screen: addNextPage advances index and puts its
                        // offset back to 0, while mRight stays 0, so the end test below fires on
                        // this tick.
                        addNextPage();
                    }
                } else if (prevPageOffset > -mWidth) {
                    slideLeftStep(2);
                }
            }
            if (velocityX >= 0) {
                // Right fling brings the previous page in while the current one is at rest;
                // otherwise a pushed current page slides back. With velocity 0 both blocks run and
                // only the page that moved returns.
                if (velocityX > 0 && index > 0 && currPageOffset == 0) { // 当前页正常，左边变成负数时
                    slideRightStep(2);
                    if (prevPageOffset == 0) { // 右边变成0时添加页面
                        // mRight is mWidth now, so the end test below fires on this tick.
                        addPrePage();
                    }
                } else if (currPageOffset < 0) {
                    slideRightStep(3);
                }
            }

            // The moving edge reached an end: locks are cleared, the drag goes idle and its task
            // is cancelled before finishPageChange.
            if (mRight == 0 || mRight == mWidth) {
                resetDirection();
                mState = 1;

                quitMove(false);
                LogUtils2.e("readerdev", "readerdev handleMessage mStateClicked = " + clickedState + " mState = " + mState);

                finishPageChange();
            }

            requestLayout();
        }
    };
    /**
     * Tap-flip tick: the same stepping driven by clickedState and the sign of clickedDelta, with
     * no slide-back branch.
     */
    public Handler flipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (clickedState != 0) {
                return;
            }

            if (clickedDelta < 0) {
                if (index < adapter.getCount() - 1) {
                    slideLeftStep(3);
                    if (currPageOffset == -mWidth) {
                        addNextPage();
                    }
                }
            }
            if (clickedDelta > 0) {
                if (index > 0) { // 当前页正常，左边变成负数时
                    slideRightStep(2);
                    if (prevPageOffset == 0) { // 右边变成0时添加页面
                        addPrePage();
                    }
                }
            }

            if (mRight == 0 || mRight == mWidth) {
                resetDirection();
                clickedState = 1;

                quitMove(false);
                LogUtils2.e("readerdev", "readerdev handleMessage mStateClicked = " + clickedState + " mState = " + mState);

                finishPageChange();
            }

            requestLayout();
        }
    };

    /**
     * run() executes on the timer's thread and only posts an empty message, so offsets change on
     * the handler's thread; the weak reference keeps the task from holding the handler, and a
     * collected handler makes ticks do nothing.
     */
    class PageFlipTask extends TimerTask {
        public WeakReference<Handler> handlerRef;
        public PageFlipTask(Handler msgHander) {
            super();
            handlerRef = new WeakReference<Handler>(msgHander);
        }

        @Override
        public void run() {
            Handler msgHander = handlerRef.get();
            if (msgHander != null) {
                msgHander.sendMessage(msgHander.obtainMessage());
            }
        }
    }

    // 处理长按消息
    private class SlideHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Message 2 is the long press posted on DOWN; 3 is only ever removed and does nothing;
            // any other message throws.
            switch (message.what) {
                case 2:
                    dispatchLongPress();
                    break;
                case 3:
                    break;
                default:
                    throw new RuntimeException("Unknown message " + message);
            }
        }
    }

    /**
     * moveSize 2 moves the previous page, 3 the current page, anything else does nothing. The step
     * is -stepSize, reduced to -1, -2 or -4 px when the offset is within 4, 8 or 2 * stepSize px
     * above -2 * mWidth (case 2) or -mWidth (case 3); the offset is clamped at -mWidth and mRight
     * updated.
     */
    private void slideLeftStep(int moveSize) {
        scrollDelta = -stepSize;

        switch (moveSize) {
            case 2:
                if (prevPageOffset <= -2 * mWidth + 4) {
                    scrollDelta = -1;
                } else if (prevPageOffset <= -2 * mWidth + 8) {
                    scrollDelta = -2;
                } else if (prevPageOffset <= -2 * mWidth + stepSize * 2) {
                    scrollDelta = -4;
                }
                prevPageOffset += scrollDelta;
                if (prevPageOffset < -mWidth) {
                    prevPageOffset = -mWidth;
                }
                mRight = mWidth + prevPageOffset;
                break;
            case 3:
                if (currPageOffset <= -mWidth + 4) {
                    scrollDelta = -1;
                } else if (currPageOffset <= -mWidth + 8) {
                    scrollDelta = -2;
                } else if (currPageOffset <= -mWidth + stepSize * 2) {
                    scrollDelta = -4;
                }
                currPageOffset += scrollDelta;
                if (currPageOffset < -mWidth) {
                    currPageOffset = -mWidth;
                }
                mRight = mWidth + currPageOffset;
                break;
            default:
                break;
        }
    }

    /**
     * Mirror moving right: stepSize, reduced to 1, 2 or 4 px when the previous page is within 4, 8
     * or 2 * stepSize px of 0 (case 2), or the current page is at least mWidth - 4, - 8 or - 2 *
     * stepSize (case 3); clamped at 0. Example: prevPageOffset -6 steps 2 px, then -4 steps 1 px.
     */
    private void slideRightStep(int moveSize) {
        scrollDelta = stepSize;

        switch (moveSize) {
            case 2:
                if (prevPageOffset >= -4) {
                    scrollDelta = 1;
                } else if (prevPageOffset >= -8) {
                    scrollDelta = 2;
                } else if (prevPageOffset >= -stepSize * 2) {
                    scrollDelta = 4;
                }
                prevPageOffset += scrollDelta;
                if (prevPageOffset > 0) {
                    prevPageOffset = 0;
                }
                mRight = mWidth + prevPageOffset;
                break;
            case 3:
                if (currPageOffset >= mWidth - 4) {
                    scrollDelta = 1;
                } else if (currPageOffset >= mWidth - 8) {
                    scrollDelta = 2;
                } else if (currPageOffset >= mWidth - stepSize * 2) {
                    scrollDelta = 4;
                }
                currPageOffset += scrollDelta;
                if (currPageOffset > 0) {
                    currPageOffset = 0;
                }
                mRight = mWidth + currPageOffset;
                break;
            default:
                break;
        }
    }

    /**
     * index changes before super.addPrePage runs; the previous page then returns to the hidden
     * -mWidth position.
     */
    @Override
    public void addPrePage() {
        index--;
        super.addPrePage();
        this.prevPageOffset = -mWidth;
        ReaderController.getInstance().getBookEntity();
    }

    /**
     * index changes before super.addNextPage runs; the current page then returns to rest at 0.
     */
    @Override
    public void addNextPage() {
        index++;
        super.addNextPage();
        this.currPageOffset = 0;
        ReaderController.getInstance().getBookEntity();
    }

    @Override
    public void finishPageChange() {
        super.finishPageChange();
    }

    /**
     * With gotoNeighbor, a running drag (by velocityX) or else a running flip (by clickedDelta)
     * first jumps to its end position; both tasks are then cancelled, while the Timer itself is
     * not.
     */
    public void quitMove(boolean gotoNeighbor) {
        if (gotoNeighbor) {
            if (mState == 0) {
                snapToPage(velocityX);
            } else {
                if (clickedState == 0) {
                    snapToPage(clickedDelta);
                }
            }
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (flipTask != null) {
            flipTask.cancel();
            flipTask = null;
        }
    }

    /**
     * Non-positive value: hide a showing previous page, or if negative and not last, push the
     * current page fully off. Positive: restore a pushed current page, or if not first, bring the
     * previous page fully in. E.g. clickedDelta -10 with the previous page hidden sets
     * currPageOffset to -mWidth and mRight to 0. No page is added here.
     */
    private void snapToPage(int velocityX) {
        // 左右滑动有速度
        if (velocityX <= 0) {
            if (prevPageOffset > -mWidth) {
                prevPageOffset = -mWidth;
                mRight = prevPageOffset + mWidth;
            } else {
                if (velocityX < 0 && index < adapter.getCount() - 1) { // 进入neighbor

                    currPageOffset = -mWidth;
                    mRight = currPageOffset + mWidth;
                }
            }
        } else {
            if (currPageOffset < 0) {
                currPageOffset = 0;
                mRight = 0 + mWidth;
            } else {
                if (velocityX > 0 && index > 0) { // 进入neighbor

                    prevPageOffset = 0;
                    mRight = 0 + mWidth;

                }
            }
        }

        requestLayout();
    }

    private void resetDirection() {
        nextDirectionFree = true;
        prevDirectionFree = true;
    }

    /**
     * purge drops cancelled tasks; the null tells later code a new Timer is needed.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Any running animation is snapped to its end and finishPageChange runs; only with
     * gotoNeighbor are the base class item and views updated.
     */
    public void setCurrentItem(int item, boolean gotoNeighbor) {
        this.prevDirectionFree = true;
        LogUtils2.e("readerdev", "setCurrentItem index is "+item);
        index = item;
        quitMove(true);
        finishPageChange();
        if (gotoNeighbor) {
            super.setCurrentItem();
            updateViews();
        }
    }

    /**
     * Like setCurrentItem, but reinitialises the next view before finishPageChange.
     */
    public void refreshLastView(int item) {
        this.prevDirectionFree = true;
        LogUtils2.e("readerdev", "refreshLastView index is "+item);
        index = item;
        quitMove(true);
        reInitNextView();
        finishPageChange();
    }

    /**
     * Returns false with no adapter, at or left of getLeftCount(), when touch is forbidden, or
     * when the previous page is not ready. clickedState 0 blocks drags and taps until flipHandler
     * finishes.
     */
    public boolean gotoPrePage() {
        if (adapter != null && index > adapter.getLeftCount() && !forbidTouch) {
            if (!canFlipToPrev()) {
                return false;
            }
            this.clickedDelta = 10;
            this.clickedState = 0;
            LogUtils2.e("readerdev", "readerdev gotoPrePage mStateClicked = " + clickedState);
            flipTask = null;
            if (flipTask == null) {
                flipTask = new PageFlipTask(flipHandler);
            }
            cancelTimer();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // If scheduling throws, the flip completes at once without animation.
            try {
                timer.schedule(flipTask, 0, 5);
            } catch (Exception e) {
                LogUtils2.e("SlideFlipViewPager", e.getMessage());
                quitMove(true);
                finishPageChange();
            }
            return true;
        }
        return false;
    }

    /**
     * Same as gotoPrePage toward the next page, stopping at the last index.
     */
    public boolean gotoNextPage() {
        if (adapter != null && index < adapter.getCount() - 1 && !forbidTouch) {
            if (!canFlipToNext()) {
                return false;
            }
            this.clickedDelta = -10;
            this.clickedState = 0;
            LogUtils2.e("readerdev", "readerdev gotoNextPage mStateClicked = " + clickedState);
            flipTask = null;
            flipTask = new PageFlipTask(flipHandler);
            cancelTimer();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            try {
                timer.schedule(flipTask, 0, 5);
            } catch (Exception e) {
                LogUtils2.e("SlideFlipViewPager", e.getMessage());
                quitMove(true);
                finishPageChange();
            }
            return true;
        }
        return false;
    }

    /**
     * True only when neither a release animation nor a tap flip is running.
     */
    public boolean isScrollFinish() {
        return clickedState == 1 && mState == 1;
    }

    /**
     * Readiness is decided by the page view itself; the flag passed separates previous from next.
     */
    private boolean canFlipToPrev() {
        return prePage.isPageReadey(false);
    }

    private boolean canFlipToNext() {
        return nextPage.isPageReadey(true);
    }

    /**
     * Stops the timer and tasks so no more ticks reach the handlers once the view has left the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (flipTask != null) {
            flipTask.cancel();
            flipTask = null;
        }
    }
}
