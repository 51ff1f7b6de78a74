/*
 * A Runnable that clears and hides the activity's overlay. It removes every child view from the
 * overlay container, then sets both the container and the overlay layer to GONE. It does nothing
 * if the activity is finishing or if either view is null, so running it late leaves the views as
 * they are.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonH5Activity$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;

    public CommonH5Activity$10(CommonH5Activity commonH5Activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonH5Activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonH5Activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // All three checks must pass; a null container or layer skips the whole step instead of
        // hiding only one of them.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && !this.this$0.isFinishing() && CommonH5Activity.getOverlayContainer(this.this$0) != null && CommonH5Activity.getOverlayLayer(this.this$0) != null) {
            // Children are removed before hiding, so the container does not keep its old content
            // while it is gone.
            CommonH5Activity.getOverlayContainer(this.this$0).removeAllViews();
            CommonH5Activity.getOverlayContainer(this.this$0).setVisibility(View.GONE);
            CommonH5Activity.getOverlayLayer(this.this$0).setVisibility(View.GONE);
        }
    }
}
