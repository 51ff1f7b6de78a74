/*
 * When invoked, renders the task info and the status as two lines, with a newline before the
 * status.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

class DispatchStateLogMessage(private val taskInfo: TaskInfo, private val status: TaskStatus) : () -> String {
    override fun invoke(): String {
        return "dispatchState:taskInfo:$taskInfo\n status:$status"
    }
}
