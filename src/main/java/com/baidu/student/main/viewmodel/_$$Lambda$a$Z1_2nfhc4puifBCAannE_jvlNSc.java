/*
 * Action that holds a RecommendItemViewModel together with a two-argument Kotlin function. On
 * call() it passes both, in that order, to a static helper on RecommendItemViewModel.
 */
package com.baidu.student.main.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function2;

public final class _$$Lambda$a$Z1_2nfhc4puifBCAannE_jvlNSc implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final RecommendItemViewModel f$0;
    public final Function2 f$1;

    public _$$Lambda$a$Z1_2nfhc4puifBCAannE_jvlNSc(RecommendItemViewModel recommendItemViewModel, Function2 function2) {
        this.f$0 = recommendItemViewModel;
        this.f$1 = function2;
    }

    @Override
    public final void call() {
        Interceptable interceptable = $ic;
        // The helper runs only when no Interceptable hook is installed or the hook's invokeV
        // returns null. A non-null result skips it, so neither f$0 nor f$1 is used for that call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            RecommendItemViewModel._lambda$Z1_2nfhc4puifBCAannE_jvlNSc(this.f$0, this.f$1);
            return;
        }
    }
}
