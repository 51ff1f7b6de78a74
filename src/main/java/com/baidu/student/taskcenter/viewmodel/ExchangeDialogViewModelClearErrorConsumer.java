/*
 * Adapts an ExchangeDialogViewModel to the binding library's one-argument Consumer callback. The
 * received value and the captured view model go together to a static handler of
 * ExchangeDialogViewModel.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Consumer;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class ExchangeDialogViewModelClearErrorConsumer implements Consumer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final ExchangeDialogViewModel f$0;

    public ExchangeDialogViewModelClearErrorConsumer(ExchangeDialogViewModel exchangeDialogViewModel) {
        this.f$0 = exchangeDialogViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Consumer
    public final void call(Object obj) {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeL(1048576, this, obj) == null)) {
            return;
        }
        // The argument is cast to String before forwarding, so a value of any other type throws
        // ClassCastException here. A null passes the cast and reaches the handler as null.
        ExchangeDialogViewModel._lambda$DuzMmOccLAeKuPwxDkfXUl9KGcc(this.f$0, (String) obj);
    }
}
