/*
 * Touch listener the activity puts on its web view. Each touch closes the activity's loading
 * dialog through dismissLoadingOf and then lets the touch continue to the view. When the static
 * $ic is set, the constructor and onTouch first hand the call to it, and a non-null result from it
 * replaces the normal body.
 */
package com.baidu.wenku.h5module.search;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OnlineNewH5Activity$1 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity this$0;

    public OnlineNewH5Activity$1(OnlineNewH5Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When flag bit 1 is set, the interceptor runs the constructor body itself, so this$0
            // is never assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, view, motionEvent);
            if (result != null) {
                return result.booleanValue;
            }
        }
        OnlineNewH5Activity.dismissLoadingOf(this.this$0);
        // False leaves the touch unconsumed, so the web view still scrolls and handles taps as
        // before.
        return false;
    }
}
