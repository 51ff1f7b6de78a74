/*
 * Wraps a TaskCenterViewModel as an Action. Each call that gets past the interceptor runs one
 * static handler of TaskCenterViewModel on the captured instance.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class TaskCenterViewModelAwardRecordAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final TaskCenterViewModel f$0;

    public TaskCenterViewModelAwardRecordAction(TaskCenterViewModel taskCenterViewModel) {
        this.f$0 = taskCenterViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        // This handler differs from those used by the rules, sign and sign mask actions, which
        // wrap the same view model type.
        TaskCenterViewModel._lambda$O3PX9W5MtocxTadOJh89xQs28vk(this.f$0);
    }
}
