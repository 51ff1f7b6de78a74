/*
 * Animator listener that calls releaseAnimLogoStatic for its BdVideoMainView when an animation
 * ends. Because it extends AnimatorListenerAdapter, the start, cancel and repeat callbacks keep
 * the adapter's empty defaults, so only the end callback carries behaviour.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BdVideoMainView$6 extends AnimatorListenerAdapter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BdVideoMainView this$0;

    public BdVideoMainView$6(BdVideoMainView this$0) {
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
    public void onAnimationEnd(Animator animation) {
        Interceptable interceptable = $ic;
        // The Android animator framework also delivers onAnimationEnd after a cancel. This release
        // therefore runs whether the animation completed or was cancelled, unless the interceptor
        // handles the call.
        if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
            BdVideoMainView.releaseAnimLogoStatic(this.this$0);
        }
    }
}
