/*
 * Invoking unregisters the stored action id via TaskManager.unregisterAction.
 */
package com.baidu.bdtask

class UnregisterActionTask(private val actionId: String) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().unregisterAction(actionId)
    }
}
