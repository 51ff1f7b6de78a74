/*
 * Shows progress for tasks counted in repeats: for click actions, progress is completed repeats
 * divided by the rule's repeat total. Maximum progress is fixed at 1, and the buoy never reports
 * itself finished. Submitting an action first asks TaskManager for the task state, and a callback
 * adds the action only if the status is enabled. UniqueActionCallback adds the action as unique
 * when the task rule requires uniqueness.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.TaskState
import com.baidu.bdtask.component.buoy.BaseTaskBuoy
import com.baidu.bdtask.component.buoy.DefaultPlayer
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.ui.buoy.BindingVariables
import com.baidu.bdtask.framework.utils.AsyncExecutor
import com.baidu.bdtask.model.info.TaskInfo

internal class TimesTaskBuoy(
    private val view: BindingVariables<TaskBuoyViewData, DefaultPlayer>,
    private val viewModel: DefaultPlayer,
    private val taskInfo: TaskInfo
) : BaseTaskBuoy(view, viewModel, taskInfo) {

    /**
     * The action is added only after the state lookup shows the task is enabled; a null state or a
     * disabled status drops it without notice.
     */
    class ActionCallback(private val actionId: String) : com.baidu.bdtask.ActionCallback {
        override fun onTaskState(state: TaskState?) {
            AsyncExecutor.executor.debug {
                "addOnce:taskStatus:$state"
            }
            if (state != null && state.taskStatus.isEnable) {
                TaskManager.addAction(actionId)
            }
        }
    }
    /**
     * Takes the actionId from the buoy's taskInfo and passes uniqueKey to TaskManager only when
     * the rule sets isNeedUnique.
     */
    class UniqueActionCallback(private val taskBuoy: TimesTaskBuoy, private val uniqueKey: String) : com.baidu.bdtask.ActionCallback {
        override fun onTaskState(state: TaskState?) {
            AsyncExecutor.executor.debug {
                "addOnce with duplicate $uniqueKey:taskStatus:$state"
            }
            if (state != null && state.taskStatus.isEnable) {
                if (taskBuoy.taskInfo.taskRule.isNeedUnique) {
                    TaskManager.addUniqueAction(taskBuoy.taskInfo.actionId, uniqueKey)
                } else {
                    TaskManager.addAction(taskBuoy.taskInfo.actionId)
                }
            }
        }
    }

    /**
     * 已经完成次数/总次数
     */
    override fun getProgressRatio(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        if (!taskInfo.isClickAction) {
            return 0f
        }
        val rule = taskInfo.taskRule
        // Avoids dividing by zero; for example, 3 repeats done out of 5 gives 0.6, measured
        // against the maximum progress of 1.
        if (rule.repeat == 0) {
            return 0f
        }
        return taskStatus.process.repeatTimes.toFloat() / rule.repeat.toFloat()
    }

    /**
     * 总次数
     */
    override fun getRepeatCount(taskInfo: TaskInfo, taskStatus: TaskStatus): Long {
        if (!taskInfo.isClickAction) {
            return 0L
        }
        val rule = taskInfo.taskRule
        return rule.repeat.toLong()
    }

    /**
     * 查询任务状态，任务可用时提交一次action
     */
    fun submitAction(actionId: String) {
        // When the buoy is not valid, no state lookup is made and no action is added.
        if (!isValid()) {
            return
        }
        TaskManager.findTaskStateByActionId(actionId, ActionCallback(actionId))
    }

    override fun onError(taskInfo: TaskInfo, code: Int, errorMsg: String) {
        // Code 304 keeps the current style; any other error resets the buoy to the default style.
        if (code == 304) {
            return
        }
        applyDefaultStyle()
    }

    override fun isFinished(taskStatus: TaskStatus): Boolean {
        // Always false, so completion is never decided from the task status here.
        return false
    }

    override fun getMaxProgress(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        return 1f
    }
}
