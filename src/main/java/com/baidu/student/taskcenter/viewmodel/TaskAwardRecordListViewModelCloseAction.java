/*
 * Adapts a TaskAwardRecordListViewModel to the binding library's Action interface. Each call that
 * is not intercepted is forwarded to a static handler together with the stored view model.
 */
package com.baidu.student.taskcenter.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public final class TaskAwardRecordListViewModelCloseAction implements Action {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Final and set only in the constructor, so the target cannot be swapped after the action is
     * handed to a binding.
     */
    public final TaskAwardRecordListViewModel f$0;

    public TaskAwardRecordListViewModelCloseAction(TaskAwardRecordListViewModel taskAwardRecordListViewModel) {
        this.f$0 = taskAwardRecordListViewModel;
    }

    @Override // com.baidu.kc.mvvm.binding.callback.Action
    public final void call() {
        Interceptable interceptable = $ic;
        // A Titan patch that returns a result takes over this call.
        if (!(interceptable == null || interceptable.invokeV(1048576, this) == null)) {
            return;
        }
        // No value comes back from the handler. When the interceptor returns a non-null result,
        // the handler is skipped entirely.
        TaskAwardRecordListViewModel._lambda$gVt53Hfs2hT1mCubjuuTzgnCq2U(this.f$0);
    }
}
