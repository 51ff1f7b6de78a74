/*
 * Defers registering an already built TaskInfo with its TaskCallback; invoking forwards both to
 * TaskManager.registerTask.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callback.TaskCallback
import com.baidu.bdtask.model.info.TaskInfo

class RegisterTaskTask(private val taskInfo: TaskInfo, private val taskCallback: TaskCallback) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().registerTask(taskInfo, taskCallback)
    }
}
