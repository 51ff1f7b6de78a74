/*
 * Action pairing a TabTypeViewModel with a no-argument Kotlin function. call() passes both, view
 * model first, to a static helper on TabTypeViewModel.
 */
package com.baidu.student.main.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function0;

public final class _$$Lambda$b$kKK0_qI9YL4VR6X8_2dae1_0mOo implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final TabTypeViewModel f$0;
    public final Function0 f$1;

    public _$$Lambda$b$kKK0_qI9YL4VR6X8_2dae1_0mOo(TabTypeViewModel tabTypeViewModel, Function0 function0) {
        this.f$0 = tabTypeViewModel;
        this.f$1 = function0;
    }

    @Override
    public final void call() {
        Interceptable interceptable = $ic;
        // A set $ic whose invokeV returns non-null stops the forwarding call. Otherwise the helper
        // runs once for each call().
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            TabTypeViewModel._lambda$kKK0_qI9YL4VR6X8_2dae1_0mOo(this.f$0, this.f$1);
            return;
        }
    }
}
