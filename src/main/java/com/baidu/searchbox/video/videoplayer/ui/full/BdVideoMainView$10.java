/*
 * Touch listener for a BdVideoMainView that hides the view's new-player guide once a move gesture
 * arrives, and never consumes the event. When a static interceptor is installed, both construction
 * and each touch are offered to it first, and a result from it replaces the local behaviour.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$10 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    /**
     * If the interceptor's init context comes back with bit 1 of its flag set, the interceptor
     * runs the constructor body itself and this$0 is not assigned here.
     */
    public BdVideoMainView$10(BdVideoMainView this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result means the interceptor handled the touch, so its boolean is
            // returned and the guide is left as it is.
            InterceptResult result = interceptable.invokeLL(1048576, this, v, event);
            if (result != null) {
                return result.booleanValue;
            }
        }

        // Only a move hides the guide, so a plain tap leaves it showing; GONE also frees
        // its layout space.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            BdVideoMainView.getNewPlayerGuideView(this.this$0).setVisibility(View.GONE);
        }

        // Returning false leaves the event unconsumed, so the view this listener is attached to
        // still gets it through its own touch handling.
        return false;
    }
}
