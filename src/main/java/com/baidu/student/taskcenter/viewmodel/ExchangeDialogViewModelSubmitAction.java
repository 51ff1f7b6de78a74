/*
 * Binds an ExchangeDialogViewModel to a no-argument Action. Calling it runs a static handler of
 * that class with the captured instance, and this handler is a different method from the one the
 * exchange close action calls.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class ExchangeDialogViewModelSubmitAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Final and assigned only by the constructor, so one action object stays tied to one view
     * model for its whole lifetime.
     */
    public final ExchangeDialogViewModel f$0;

    public ExchangeDialogViewModelSubmitAction(ExchangeDialogViewModel exchangeDialogViewModel) {
        this.f$0 = exchangeDialogViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        ExchangeDialogViewModel._lambda$GSn81VMDZz1FVA9ZNkIC3n9839c(this.f$0);
    }
}
