/*
 * Runnable that calls hideNextVideoTipIfNeed on its enclosing BdVideoMainView each time it runs.
 * As in this view's other listeners, a static interceptor is consulted first when one is
 * installed.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$11 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    public BdVideoMainView$11(BdVideoMainView this$0) {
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
    public void run() {
        Interceptable interceptable = $ic;
        // The view is reached only when no interceptor is set or the interceptor returns null; any
        // non-null result means the interceptor has taken over the call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.this$0.hideNextVideoTipIfNeed();
        }
    }
}
