package com.baidu.bdtask.callback

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/**
 * Hears a registered task's status changes and errors.
 */
interface TaskCallback {
    fun onStatusChanged(taskInfo: TaskInfo, taskStatus: TaskStatus)

    fun onError(taskInfo: TaskInfo, code: Int, msg: String)
}
