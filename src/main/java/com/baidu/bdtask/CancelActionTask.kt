/*
 * Invoking cancels the stored action id through TaskManager.cancelAction.
 */
package com.baidu.bdtask

class CancelActionTask(private val actionId: String) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().cancelAction(actionId)
    }
}
