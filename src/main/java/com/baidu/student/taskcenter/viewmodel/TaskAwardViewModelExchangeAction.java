/*
 * Captures a TaskAwardViewModel together with a Kotlin Function0. When called as an Action, it
 * hands both, view model first, to a static handler of TaskAwardViewModel.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function0;

public final class TaskAwardViewModelExchangeAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final TaskAwardViewModel f$0;
    /**
     * Stored as given and only passed along. This class never invokes it, so whether and when the
     * function runs is decided by the handler.
     */
    public final Function0 f$1;

    public TaskAwardViewModelExchangeAction(TaskAwardViewModel taskAwardViewModel, Function0 function0) {
        this.f$0 = taskAwardViewModel;
        this.f$1 = function0;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        TaskAwardViewModel._lambda$uSejORWwgw5kuhnLWqdFONio3wY(this.f$0, this.f$1);
    }
}
