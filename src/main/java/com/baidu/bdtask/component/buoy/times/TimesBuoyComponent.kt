/*
 * Buoy component for repeat-style tasks that reports an action only after a task-state query finds
 * the task enabled. addOnce asks the shared addOnceOwner for the state, and StateCallback reports
 * the action when the answer arrives. The calculate methods give the base component repeats done
 * over the rule's repeat count.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.TaskStateListener
import com.baidu.bdtask.framework.ui.buoy.BuoyView
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.TaskState
import com.baidu.bdtask.component.buoy.BuoyComponent
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.info.TaskInfo

class TimesBuoyComponent(view: BuoyView<TaskBuoyViewData, TaskBuoyViewModel>,
                         viewModel: TaskBuoyViewModel, taskInfo: TaskInfo) :
        BuoyComponent(view, viewModel, taskInfo) {
    /**
     * Does nothing when isAvailable() is false; otherwise the report is made in StateCallback, not
     * here.
     */
    fun addOnce(actionId: String) {
        if (!isAvailable()) {
            return
        }
        BDPTask.addOnceOwner.queryTaskState(actionId, StateCallback(actionId))
    }

    private class StateCallback(private val actionId: String): TaskStateListener {
        override fun onStateChanged(state: TaskState?) {
            DebugTrace.logLazy {
                "addOnce:taskStatus:$state"
            }
            // A null state reports nothing; a non-null one reports only when its status is
            // enabled.
            state?.let {
                if (it.taskStatus.isEnable) BDPTask.addOnceOwner.reportAction(actionId)
            }
        }
    }

    override fun onTaskError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
        // Error code 304 is ignored; every other code refreshes the buoy.
        when(errorCode) {
            304 -> return
            else -> refresh()
        }
    }

    override fun calculateProgress(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        if (!taskInfo.isClickAction) {
            return 0f
        }

        val total = taskInfo.taskRule.repeat
        // A repeat count of zero gives 0 instead of dividing by zero; e.g. 3 repeats of 5 gives
        // 0.6.
        return if (total == 0) {
            0f
        }
        else {
            taskStatus.process.repeatTimes / total.toFloat()
        }
    }

    override fun calculateWeight(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        return 1f
    }

    override fun calculateTotal(taskInfo: TaskInfo, taskStatus: TaskStatus): Long {
        if (!taskInfo.isClickAction) {
            return 0L
        }

        return taskInfo.taskRule.repeat.toLong()
    }
    /**
     * Always returns false, so this component never reports itself finished.
     */
    override fun isFinished(taskStatus: TaskStatus): Boolean {
        return false
    }
}
