/*
 * Invoking passes the action id and its duplicate id to TaskManager.markDuplicate.
 */
package com.baidu.bdtask

class MarkDuplicateTask(private val actionId: String, private val duplicateId: String) :
    () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().markDuplicate(actionId, duplicateId)
    }
}
