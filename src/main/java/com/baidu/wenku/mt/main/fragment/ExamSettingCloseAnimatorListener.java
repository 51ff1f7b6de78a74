/*
 * Implements Animator.AnimatorListener with four callbacks whose bodies are empty. Each callback
 * only offers the event and animator to the static interceptor $ic through invokeL. Without an
 * interceptor, or when it returns null, nothing further happens. The constructor returns early
 * after the interceptor's init body when bit 1 of its init flag is set.
 */
package com.baidu.wenku.mt.main.fragment;

import android.animation.Animator;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ExamSettingCloseAnimatorListener implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ExamSettingCloseAnimatorListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Interceptable interceptable = $ic;
        // Only the null test on the interceptor's result is made, so any cancel handling happens
        // inside invokeL itself.
        if (interceptable == null || interceptable.invokeL(1048576, this, animator) == null) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        // Android also calls onAnimationEnd after onAnimationCancel, so any end-time work placed
        // here runs for cancelled animations too.
        if (interceptable == null || interceptable.invokeL(1048577, this, animator) == null) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, animator) == null) {
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Interceptable interceptable = $ic;
        // Start, like the other callbacks, uses its own method id so the interceptor can tell the
        // four events apart.
        if (interceptable == null || interceptable.invokeL(1048579, this, animator) == null) {
        }
    }
}
