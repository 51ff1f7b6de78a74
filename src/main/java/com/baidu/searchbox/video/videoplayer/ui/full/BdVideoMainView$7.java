/*
 * Click listener that forwards each click to BdVideoMainView.jumpAnimLogoStatic for its enclosing
 * view, after first giving the static interceptor the chance to handle it.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$7 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    /**
     * When the interceptor's init flag has bit 1 set, the interceptor performs construction and
     * this$0 is left unassigned here.
     */
    public BdVideoMainView$7(BdVideoMainView this$0) {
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
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The stored enclosing view is passed to the static helper, so the click acts on the
            // same view instance that created this listener.
            BdVideoMainView.jumpAnimLogoStatic(this.this$0);
        }
    }
}
