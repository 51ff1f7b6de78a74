/*
 * Gesture callbacks for the reader. A single-finger scroll is forwarded to mIViewPager's
 * moveLeftRight when the pager is a FormatLayoutMoveListener, then reported to the facade's
 * scrollListener. A long press passes its point to the readerGestureListener's onGestureScroll.
 * Every lookup of the facade's UI listeners is null-checked, so a missing listener silently drops
 * the event.
 */
package com.baidu.lwlayout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDLwActivity$8 extends GestureDetector.SimpleOnGestureListener {
    /**
     * Static hook. When it is non-null, each method here offers the call to it first.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Outer activity whose mIViewPager receives scroll movement.
     */
    public BDLwActivity this$0;

    public BDLwActivity$8(BDLwActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{activity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs the constructor body and this$0 stays
            // unassigned.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        // A non-null hook result ends the call and its booleanValue is returned.
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048577, this, new Object[]{motionEvent, motionEvent2, Float.valueOf(distanceX), Float.valueOf(distanceY)})) != null) {
            return invokeCommon.booleanValue;
        }
        // Scrolls where the current event has more than one pointer, or a pager that is not a
        // FormatLayoutMoveListener, skip both forwards. Distances are cast to int, so fractions
        // are dropped (3.7 becomes 3). Both receivers get the gesture's first down event, not the
        // current one.
        if (motionEvent2.getPointerCount() == 1 && (this.this$0.mIViewPager instanceof FormatLayoutMoveListener)) {
            ((FormatLayoutMoveListener) this.this$0.mIViewPager).moveLeftRight((int) distanceX, (int) distanceY, motionEvent);
            if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().scrollListener == null)) {
                LayoutFacade.getInstance().getUiListeners().scrollListener.onScroll(motionEvent, distanceX, distanceY);
            }
        }
        // Returns SimpleOnGestureListener's default of false, so this scroll is never reported as
        // consumed.
        return super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        // A non-null hook result means the hook handled the press.
        if (interceptable != null && interceptable.invokeL(1048576, this, motionEvent) != null) {
            return;
        }
        // Both the listener set and the gesture listener may be absent. In that case the long press
        // is dropped; otherwise the gesture listener starts a selection at the pressed point.
        if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().readerGestureListener == null)) {
            LayoutFacade.getInstance().getUiListeners().readerGestureListener.onGestureScroll(motionEvent.getX(), motionEvent.getY());
        }
    }
}
