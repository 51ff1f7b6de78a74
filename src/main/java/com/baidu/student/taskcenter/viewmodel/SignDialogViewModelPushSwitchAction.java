/*
 * Wraps a SignDialogViewModel as an Action whose call forwards to a static handler. This handler
 * is a different one from the handler the sign dialog close action uses, although both act on a
 * captured SignDialogViewModel.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class SignDialogViewModelPushSwitchAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Captured at construction and reused on each call, so repeated calls all act on the same view
     * model instance.
     */
    public final SignDialogViewModel f$0;

    public SignDialogViewModelPushSwitchAction(SignDialogViewModel signDialogViewModel) {
        this.f$0 = signDialogViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        SignDialogViewModel._lambda$XTC5CI5tsV69wamJ9Bm0mGR_75U(this.f$0);
    }
}
