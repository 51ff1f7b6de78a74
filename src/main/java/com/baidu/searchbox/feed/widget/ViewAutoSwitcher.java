/*
 * Flips between the children of a ViewSwitcher on a timer, and subclasses supply content for each
 * flip. startSwitch and stopSwitch record the wanted state in mStarted, and updateSwitchState
 * reconciles it with mIsRunning: starting shows the next view at once and posts message 1 to the
 * handler. Each tick of message 1 flips again and re-posts itself after switchInterval, but only
 * while the switcher is running and its window is visible. Touch, window visibility and
 * clearSwitchStatus only cancel or re-post that message. None of them changes mIsRunning.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.ref.WeakReference;

public abstract class ViewAutoSwitcher extends ViewSwitcher {
    /**
     * Static and in milliseconds, so setSwitcherInterval on any instance changes the delay for
     * every switcher; delays already posted keep the old value.
     */
    public static int switchInterval = 5000;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Defaults to 0, which equals VISIBLE, so isVisible reports true before the first visibility
     * callback.
     */
    public int windowVisibility;
    /**
     * When true, onAttachedToWindow calls startSwitch.
     */
    public boolean mAutoStart = false;
    public boolean mIsRunning = false;
    /**
     * mStarted is the requested state and mIsRunning the applied one; updateSwitchState acts only
     * when the two differ.
     */
    public boolean mStarted = false;
    public boolean pauseOnTouch;
    /**
     * Counts every showNext call, including the immediate flip done by startSwitch; getSwitchTime
     * returns this count.
     */
    public int switchCount;
    /**
     * Holds the switcher weakly, so a queued delayed tick does not keep the view alive.
     */
    public SwitchHandler switchHandler;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-444663470,
                    "Lcom/baidu/searchbox/feed/widget/ViewAutoSwitcher;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-444663470, "Lcom/baidu/searchbox/feed/widget/ViewAutoSwitcher;");
                }
            }
        }
    }

    /**
     * These static accessors let SwitchHandler read the private state of the switcher.
     */
    public static boolean isSwitcherRunning(ViewAutoSwitcher switcher) {
        return switcher.isRunning();
    }

    public static boolean isSwitcherVisible(ViewAutoSwitcher switcher) {
        return switcher.isVisible();
    }

    public ViewAutoSwitcher(Context context) {
        super(context);
        this.pauseOnTouch = true;
        this.switchCount = 0;
        this.switchHandler = new SwitchHandler(this);
    }

    public ViewAutoSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pauseOnTouch = true;
        this.switchCount = 0;
        this.switchHandler = new SwitchHandler(this);
    }

    public void setSwitcherInterval(int interval) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048582, this, interval) == null) {
            switchInterval = interval;
        }
    }

    public void setAutoStart(boolean autoStart) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048581, this, autoStart) == null) {
            this.mAutoStart = autoStart;
        }
    }

    private boolean isRunning() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65543, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.mIsRunning;
    }

    /**
     * Returns the number of flips, not a time.
     */
    public int getSwitchTime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return this.switchCount;
    }

    @Override
    public void onAttachedToWindow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            super.onAttachedToWindow();
            if (this.mAutoStart) {
                startSwitch();
            }
        }
    }

    public void startSwitch() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            this.mStarted = true;
            updateSwitchState();
        }
    }

    public void stopSwitch() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            this.mStarted = false;
            updateSwitchState();
        }
    }

    /**
     * Drops the pending tick but leaves mStarted and mIsRunning true. A later touch release, or
     * the window becoming VISIBLE, posts a new tick and switching resumes.
     */
    public void clearSwitchStatus() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.switchHandler.removeMessages(1);
        }
    }

    /**
     * Example: startSwitch while stopped flips at once and schedules the next flip after 5000 ms
     * by default, then sets mIsRunning. A second startSwitch finds the two flags equal and does
     * nothing. Removing before sending keeps at most one tick queued.
     */
    private void updateSwitchState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            if (this.mStarted != this.mIsRunning) {
                if (this.mStarted) {
                    showNext();
                    this.switchHandler.removeMessages(1);
                    this.switchHandler.sendEmptyMessageDelayed(1, (long) switchInterval);
                } else {
                    this.switchHandler.removeMessages(1);
                }
                this.mIsRunning = this.mStarted;
            }
        }
    }

    @Override
    public void showNext() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            setViewData();
            super.showNext();
            this.switchCount++;
        }
    }

    public abstract void setViewData();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048579, this, ev);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Pause switching while touched, resume after release or cancel.
        int action = ev.getAction();
        // Pointer actions match none of these. A
        // release restarts the full interval rather than the remaining time, and the event is
        // never consumed here.
        if (action == MotionEvent.ACTION_DOWN) {
            // Only cancels the pending tick; mIsRunning stays true so the release below can
            // reschedule it.
            if (this.mIsRunning && this.pauseOnTouch) {
                this.switchHandler.removeMessages(1);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.mIsRunning && this.pauseOnTouch) {
            this.switchHandler.removeMessages(1);
            this.switchHandler.sendEmptyMessageDelayed(1, (long) switchInterval);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048580, this, visibility) == null) {
            super.onWindowVisibilityChanged(visibility);
            // Stored for isVisible, which the handler checks on every tick.
            this.windowVisibility = visibility;
            // A tick is queued only if none is pending, even when not running,
            // and the handler then drops it. Going hidden removes nothing here; the handler ends
            // the loop when a tick fires while hidden.
            if (visibility == VISIBLE && !this.switchHandler.hasMessages(1)) {
                this.switchHandler.sendEmptyMessageDelayed(1, (long) switchInterval);
            }
        }
    }

    private boolean isVisible() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65544, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.windowVisibility == VISIBLE;
    }

    /**
     * Static nested class, so it holds no implicit reference to the switcher. Handler's
     * no-argument constructor binds it to the looper of the thread that creates the switcher.
     */
    private static class SwitchHandler extends Handler {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public WeakReference<ViewAutoSwitcher> switcherRef;

        public SwitchHandler(ViewAutoSwitcher switcher) {
            this.switcherRef = new WeakReference<>(switcher);
        }

        @Override
        public void handleMessage(Message msg) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, msg) == null) {
                switch (msg.what) {
                    case 1:
                        ViewAutoSwitcher switcher = this.switcherRef.get();
                        // A collected or stopped switcher ends the loop by not re-posting. If the
                        // window is not visible, all pending ticks are cleared until a change to
                        // VISIBLE posts a new one. Otherwise it flips once and queues the next
                        // tick.
                        if (switcher != null && ViewAutoSwitcher.isSwitcherRunning(switcher)) {
                            if (!ViewAutoSwitcher.isSwitcherVisible(switcher)) {
                                removeMessages(1);
                                return;
                            } else {
                                switcher.showNext();
                                sendEmptyMessageDelayed(1, (long) ViewAutoSwitcher.switchInterval);
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            }
        }
    }
}
