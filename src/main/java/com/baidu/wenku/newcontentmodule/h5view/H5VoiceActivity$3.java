/*
 * Animation listener that hides the font-size panel once its animation ends. onAnimationEnd sets
 * the panel to 8, which is View.GONE, so the panel is hidden and also takes no layout space. The
 * start, repeat and cancel callbacks have no behaviour of their own and only pass through the
 * interceptor.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.animation.Animator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$3 implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$3(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        // When the interceptor returns non-null, the panel keeps its current visibility after the
        // animation.
        if (interceptable == null || interceptable.invokeL(1048577, this, animator) == null) {
            // The hide waits for the end of the animation rather than its start, so the animation
            // is visible before the panel disappears.
            H5VoiceActivity.getFontSizePanel(this.this$0).setVisibility(8);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Interceptable interceptable = $ic;
        // A cancelled animation does not hide the panel. Without interceptor work, the panel stays
        // in whatever state the cancel left it.
        if (interceptable != null) {
            interceptable.invokeL(1048576, this, animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Interceptable interceptable = $ic;
        // Repeats do nothing by default.
        if (interceptable != null) {
            interceptable.invokeL(1048578, this, animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Interceptable interceptable = $ic;
        // Start does nothing by default. Any setup for the animation has to happen before it is
        // started.
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, animator);
        }
    }
}
