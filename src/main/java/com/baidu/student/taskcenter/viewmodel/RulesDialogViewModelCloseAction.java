/*
 * Turns a RulesDialogViewModel into an Action callback. Each call that the interceptor check lets
 * through goes to a static handler of RulesDialogViewModel with the stored instance.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class RulesDialogViewModelCloseAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Not null-checked: whatever the constructor received is what the handler receives on every
     * forwarded call.
     */
    public final RulesDialogViewModel f$0;

    public RulesDialogViewModelCloseAction(RulesDialogViewModel rulesDialogViewModel) {
        this.f$0 = rulesDialogViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        RulesDialogViewModel._lambda$TaUlHr4S_6ys09SRR8RBpkRsbpg(this.f$0);
    }
}
