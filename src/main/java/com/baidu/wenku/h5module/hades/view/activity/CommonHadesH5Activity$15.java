/*
 * Touch listener that decides whether parent views may intercept a gesture. It stores the down
 * position and a latch flag in the activity. On each move it compares horizontal and vertical
 * travel, along with the result of access$2400, to call requestDisallowInterceptTouchEvent on
 * views taken from the activity. It always returns false, so the touched view still receives the
 * event.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonHadesH5Activity$15 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$15(CommonHadesH5Activity commonHadesH5Activity) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonHadesH5Activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonHadesH5Activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048576, this, v, event);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        float x = event.getX();
        float y = event.getY();
        // Distances from the ACTION_DOWN point stored through access$2002 and access$2102, cut to
        // int; for example, down at (10, 50) and now at (40.7, 55) gives xDiff 30 and yDiff 5.
        int xDiff = (int) Math.abs(x - CommonHadesH5Activity.access$2000(this.this$0));
        int yDiff = (int) Math.abs(y - CommonHadesH5Activity.access$2100(this.this$0));
        // Once the latch from access$2200 is set, every event first blocks parent interception
        // again, before the action switch.
        if (CommonHadesH5Activity.access$2200(this.this$0)) {
            CommonHadesH5Activity.access$2300(this.this$0).requestDisallowInterceptTouchEvent(true);
        }
        float currentY = event.getY();
        // Only DOWN and MOVE are handled; UP, CANCEL and other actions leave the latch and the
        // parent state as they are.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the latch and records its start point, which later MOVE
                // events measure against.
                CommonHadesH5Activity.access$2202(this.this$0, false);
                CommonHadesH5Activity.access$2002(this.this$0, x);
                CommonHadesH5Activity.access$2102(this.this$0, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Mostly vertical travel with no latch lets parents intercept again; ties count as
                // vertical, so xDiff 5 and yDiff 5 take this branch.
                if (xDiff <= yDiff && !CommonHadesH5Activity.access$2200(this.this$0)) {
                    CommonHadesH5Activity.access$1400(this.this$0).requestDisallowInterceptTouchEvent(false);
                    break;
                } else if (CommonHadesH5Activity.access$2400(this.this$0, currentY) || CommonHadesH5Activity.access$2200(this.this$0)) {
                    CommonHadesH5Activity.access$2202(this.this$0, true);
                    CommonHadesH5Activity.access$800(this.this$0).requestDisallowInterceptTouchEvent(true);
                    break;
                }
                // Horizontal travel that access$2400 rejects, with no latch, lets parents
                // intercept.
                CommonHadesH5Activity.access$2700(this.this$0).requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
