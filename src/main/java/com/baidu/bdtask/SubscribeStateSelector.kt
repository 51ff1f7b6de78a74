/*
 * Narrows a whole-store state stream to a single sub-task. For each emission, it ignores the
 * stream's state value and looks up the sub-task state in the TaskManager's state manager by the
 * status's singleKey, then pairs that state with the status.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.BaseTaskStatus
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskStateManager
import com.baidu.bdtask.framework.redux.StateStream
import com.baidu.bdtask.framework.utils.AsyncExecutor

class SubscribeStateSelector(private val taskManager: TaskManager) :
    (StateStream<TaskStateManager, BaseTaskStatus>) -> StateStream<SubTaskState?, BaseTaskStatus?> {
    override fun invoke(stream: StateStream<TaskStateManager, BaseTaskStatus>): StateStream<SubTaskState?, BaseTaskStatus?> {
        return stream.select { _, status ->
            if (status == null) {
                return@select Pair(null, null)
            }
            val state = TaskManager.stateManagerOf(taskManager).findState(status.singleKey)
            AsyncExecutor.execute {
                "subscribeStore:subState:${state?.taskInfo}\n ${state?.taskStatus}"
            }
            return@select Pair(state, status)
        }
    }
}
