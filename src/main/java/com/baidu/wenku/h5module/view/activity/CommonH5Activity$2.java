/*
 * An AnimatorListener that hides the activity's cover layer once an animation ends. Start, cancel
 * and repeat only pass the event to the interceptor and do nothing else. Android's Animator calls
 * onAnimationEnd after onAnimationCancel, so the layer is hidden whether the animation finishes or
 * is cancelled.
 */
package com.baidu.wenku.h5module.view.activity;

import android.animation.Animator;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonH5Activity$2 implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;

    public CommonH5Activity$2(CommonH5Activity commonH5Activity) {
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

    @Override
    public void onAnimationStart(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, animator) == null) {
            // GONE takes the cover layer out of the layout, so it no longer blocks the views
            // beneath it.
            CommonH5Activity.getViewCoverLayer(this.this$0).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Cancelling needs no work of its own here, because the end callback that follows does
            // the hiding.
            interceptable.invokeL(1048576, this, animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048578, this, animator);
        }
    }
}
