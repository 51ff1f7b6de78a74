/*
 * Captures a Kotlin Function1 and a TaskEntryViewModel. When run as an Action, it passes both to a
 * static handler of TaskEntryViewModel, with the function first.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import kotlin.jvm.functions.Function1;

public final class TaskEntryViewModelEntryAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Unlike in the exchange action, the function is stored before the view model. This matches
     * the constructor's parameter order and the handler's argument order, so swapping them would
     * misroute the call.
     */
    public final Function1 f$0;
    public final TaskEntryViewModel f$1;

    public TaskEntryViewModelEntryAction(Function1 function1, TaskEntryViewModel taskEntryViewModel) {
        this.f$0 = function1;
        this.f$1 = taskEntryViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        // Neither captured value is invoked or checked here. Both are forwarded as they were
        // received.
        TaskEntryViewModel._lambda$lMl4lXrAchuHfKJIJ_zbrKd7v3Q(this.f$0, this.f$1);
    }
}
