/*
 * Invoking registers a possibly null raw task string with its callback through the two-argument
 * TaskManager.registerRawTask.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callback.TaskCallback

class RegisterRawTaskTask(private val rawTaskStr: String?, private val taskCallback: TaskCallback) :
    () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().registerRawTask(rawTaskStr, taskCallback)
    }
}
