/*
 * Click listener that passes its stored ExamSettingFragment and the clicked view to a static
 * method on ExamSettingFragment. The static $ic hook can replace this forwarding by returning a
 * non-null result.
 */
package com.baidu.wenku.mt.main.fragment;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$ExamSettingFragment$n_a8axpuvteB_XsJS5w7bvrWFFk implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final ExamSettingFragment f$0;

    public _$$Lambda$ExamSettingFragment$n_a8axpuvteB_XsJS5w7bvrWFFk(ExamSettingFragment examSettingFragment) {
        this.f$0 = examSettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            ExamSettingFragment._lambda$n_a8axpuvteB_XsJS5w7bvrWFFk(this.f$0, view);
        }
    }
}
