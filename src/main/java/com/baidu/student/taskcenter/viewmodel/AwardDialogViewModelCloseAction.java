/*
 * Adapts an AwardDialogViewModel to the binding library's no-argument Action callback. When a call
 * is not intercepted, it runs a static handler of AwardDialogViewModel on the instance captured
 * when the action was built.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class AwardDialogViewModelCloseAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set once by the constructor and passed unchanged to the handler on each forwarded call. It
     * is not null-checked, so a null given here reaches the handler as null.
     */
    public final AwardDialogViewModel f$0;

    public AwardDialogViewModelCloseAction(AwardDialogViewModel awardDialogViewModel) {
        this.f$0 = awardDialogViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        AwardDialogViewModel._lambda$mmm4m74RPp7QW1673i88HSVwgTI(this.f$0);
    }
}
