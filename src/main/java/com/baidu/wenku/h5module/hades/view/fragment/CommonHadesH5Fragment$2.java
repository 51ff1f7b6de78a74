/*
 * Animator listener that hides the font setting layout when its animation ends; start, cancel and
 * repeat do nothing beyond the interceptor check.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.animation.Animator;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class CommonHadesH5Fragment$2 implements Animator.AnimatorListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$2(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, animator) == null) {
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, animator) == null) {
            // GONE takes the layout out of measuring and layout, and the seek bar listener then
            // ignores progress changes because it acts only while the layout is VISIBLE.
            CommonHadesH5Fragment.getFontSettingLayout(this.this$0).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Interceptable interceptable = $ic;
        // Empty: hiding is done in onAnimationEnd alone.
        if (interceptable == null || interceptable.invokeL(1048576, this, animator) == null) {
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, animator) == null) {
        }
    }
}
