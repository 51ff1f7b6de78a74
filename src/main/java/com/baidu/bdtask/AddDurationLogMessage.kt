/*
 * Defers formatting the task info and status into one text line until invoke is called.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

class AddDurationLogMessage(private val taskInfo: TaskInfo, private val taskStatus: TaskStatus) : () -> String{
    override fun invoke(): String {
        return "addDurationWithActionId:$taskInfo $taskStatus"
    }

}
