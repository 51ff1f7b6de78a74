/*
 * Touch listener that decides, for each gesture, whether the fragment's parent views may intercept
 * touches. On ACTION_DOWN it clears the lock and records the start point. On each ACTION_MOVE it
 * compares horizontal and vertical travel from that point, then either hands the gesture back to a
 * parent or locks it to this view. While the lock is set, each event first re-sends
 * requestDisallowInterceptTouchEvent(true) to the locked parent before the switch runs. It always
 * returns false, so the view's own touch handling still runs.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonHadesH5Fragment$13 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$13(CommonHadesH5Fragment commonHadesH5Fragment) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonHadesH5Fragment;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonHadesH5Fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, v, event)) != null) {
            return invokeLL.booleanValue;
        }
        // Distances are taken from the down point stored on the fragment and truncated to int. For
        // example, a down at (100, 200) and a current point of (130, 210) give xDistance 30 and
        // yDistance 10, so the move counts as horizontal.
        float x = event.getX();
        float y = event.getY();
        int xDistance = (int) Math.abs(x - CommonHadesH5Fragment.getDownX(this.this$0));
        int yDistance = (int) Math.abs(y - CommonHadesH5Fragment.getDownY(this.this$0));
        // Re-asserting the disallow flag on each event keeps a locked gesture with this view for
        // its remaining events.
        if (CommonHadesH5Fragment.isInterceptLocked(this.this$0)) {
            CommonHadesH5Fragment.getLockedParent(this.this$0).requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CommonHadesH5Fragment.setInterceptLocked(this.this$0, false);
                CommonHadesH5Fragment.setDownX(this.this$0, x);
                CommonHadesH5Fragment.setDownY(this.this$0, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Mostly vertical moves go back to the parent; otherwise the parent is kept from intercepting
                if (xDistance <= yDistance && !CommonHadesH5Fragment.isInterceptLocked(this.this$0)) {
                    CommonHadesH5Fragment.getVerticalParent(this.this$0).requestDisallowInterceptTouchEvent(false);
                } else if (!CommonHadesH5Fragment.isInScrollArea(this.this$0, event.getY()) && !CommonHadesH5Fragment.isInterceptLocked(this.this$0)) {
                    CommonHadesH5Fragment.getOutsideParent(this.this$0).requestDisallowInterceptTouchEvent(false);
                } else {
                    // Remaining cases: a horizontal move inside the scroll area, or any move once
                    // locked. The lock then stays set until the next ACTION_DOWN.
                    CommonHadesH5Fragment.setInterceptLocked(this.this$0, true);
                    CommonHadesH5Fragment.getLockingParent(this.this$0).requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return false;
    }
}
