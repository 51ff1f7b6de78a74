/*
 * Gesture listener for the book activity. It forwards single-finger scrolls to the pager and
 * reports scrolls and long presses to the optional listeners held by LayoutFacade. The pager is
 * moved only when mIViewPager implements FormatLayoutMoveListener. Both methods let $ic replace
 * their bodies before running their own code.
 */
package com.baidu.bdlayout.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$9 extends GestureDetector.SimpleOnGestureListener {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$9(BDBookActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048577, this, new Object[]{e1, e2, distanceX, distanceY});
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Scrolls with more than one finger are ignored here, and so is a pager without
        // FormatLayoutMoveListener. In both cases neither the pager movement nor the scroll
        // callback happens.
        if (e2.getPointerCount() == 1 && (this.activity.mIViewPager instanceof FormatLayoutMoveListener)) {
            ((FormatLayoutMoveListener) this.activity.mIViewPager).moveLeftRight((int) distanceX, (int) distanceY, e1);
            // moveLeftRight receives the distances truncated to int, while the scroll listener
            // gets the original float values.
            if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().scrollListener == null)) {
                LayoutFacade.getInstance().getUiListeners().scrollListener.onScroll(e1, distanceX, distanceY);
            }
        }
        // SimpleOnGestureListener.onScroll returns false, so the scroll is reported as not
        // consumed whatever happened above.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, e) != null) {
            return;
        }
        // A long press only reports its raw x and y to the listener and does not touch the pager.
        if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().longPressListener == null)) {
            LayoutFacade.getInstance().getUiListeners().longPressListener.onLongPress(e.getX(), e.getY());
        }
    }
}
