/*
 * Adapts a TaskItemViewModel to the binding library's Action callback. A call that gets past the
 * interceptor check runs a static handler of TaskItemViewModel on the stored instance.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class TaskItemViewModelTaskAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Final and set only in the constructor, so every forwarded call targets the same item view
     * model.
     */
    public final TaskItemViewModel f$0;

    public TaskItemViewModelTaskAction(TaskItemViewModel taskItemViewModel) {
        this.f$0 = taskItemViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        TaskItemViewModel._lambda$o9Ch4RlsHCV_22TC8nr_esSAA7c(this.f$0);
    }
}
