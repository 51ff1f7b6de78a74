/*
 * Hides the footer view of a CommonHadesH5Activity once an animation it listens to ends. Only
 * onAnimationEnd does any work; the start, cancel and repeat callbacks have empty bodies and
 * merely give the $ic hook a chance to handle them.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.animation.Animator;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HadesAnimatorListener implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Activity this$0;

    /**
     * this$0 is the activity whose footer gets hidden; it is set only when the hook does not take
     * over construction.
     */
    public HadesAnimatorListener(CommonHadesH5Activity this$0) {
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

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, animator) == null) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL means the hook handled the end event, and the footer
        // keeps its visibility.
        if (interceptable == null || interceptable.invokeL(1048577, this, animator) == null) {
            // The footer also stops taking layout space. This runs only on end, not on cancel.
            CommonHadesH5Activity.getFooterView(this.this$0).setVisibility(View.GONE);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, animator) == null) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Interceptable interceptable = $ic;
        // Repeats leave the footer untouched; hiding waits for the end event.
        if (interceptable == null || interceptable.invokeL(1048578, this, animator) == null) {
        }
    }
}
