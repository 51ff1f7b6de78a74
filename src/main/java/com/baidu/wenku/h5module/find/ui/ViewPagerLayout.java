/*
 * A frame layout that consumes touch events without passing them to its children while
 * mDisallowIntercept is true. When the flag turns false again, it sends the next event to the
 * children as a fresh DOWN, so they see a complete gesture. hasPendingTouch records that events
 * were swallowed, and downDispatched limits this to one synthetic DOWN per gesture. Both reset on
 * each real DOWN or UP, and mDisallowIntercept is only read here, so it must be set from outside.
 */
package com.baidu.wenku.h5module.find.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ViewPagerLayout extends FrameLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean hasPendingTouch;
    public boolean downDispatched;
    public boolean mDisallowIntercept;

    public ViewPagerLayout(Context context) {
        super(context);
    }

    public ViewPagerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewPagerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, motionEvent)) != null) {
            return invokeL.booleanValue;
        }
        // A copy is dispatched so its action can be rewritten without changing the caller's event.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; each starts or ends a gesture, so the
        // swallow state resets.
        if (action == 0 || action == 1) {
            this.downDispatched = false;
            this.hasPendingTouch = false;
        }
        if (!this.mDisallowIntercept) {
            // Events were swallowed while interception was disallowed: restart the gesture with a DOWN
            if (this.hasPendingTouch && !this.downDispatched) {
                this.downDispatched = true;
                obtain.setAction(0);
            }
            requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(obtain);
        }
        if (!this.hasPendingTouch) {
            this.hasPendingTouch = true;
        }
        return true;
    }
}
