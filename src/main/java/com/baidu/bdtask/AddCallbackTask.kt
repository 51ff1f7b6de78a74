/*
 * Holds an action id and callback, handing both to TaskManager.addCallback only when invoked.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callback.TaskCallback

class AddCallbackTask(private val actionId: String, private val taskCallback: TaskCallback) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().addCallback(actionId, taskCallback)
    }
}
