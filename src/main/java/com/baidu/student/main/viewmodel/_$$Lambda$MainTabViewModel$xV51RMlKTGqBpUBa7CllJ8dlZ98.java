/*
 * Action holding one MainTabViewModel. call() forwards that instance to a static helper on
 * MainTabViewModel.
 */
package com.baidu.student.main.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class _$$Lambda$MainTabViewModel$xV51RMlKTGqBpUBa7CllJ8dlZ98 implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabViewModel f$0;

    public _$$Lambda$MainTabViewModel$xV51RMlKTGqBpUBa7CllJ8dlZ98(MainTabViewModel mainTabViewModel) {
        this.f$0 = mainTabViewModel;
    }

    @Override
    public final void call() {
        Interceptable interceptable = $ic;
        // When $ic exists and invokeV returns something non-null, the forward is skipped. A null
        // hook or a null result lets it run.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            MainTabViewModel._lambda$xV51RMlKTGqBpUBa7CllJ8dlZ98(this.f$0);
            return;
        }
    }
}
