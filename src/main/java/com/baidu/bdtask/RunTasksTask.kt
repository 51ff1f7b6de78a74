/*
 * Invoking calls TaskManager.runTasks with the callback first, then the stored action ids spread
 * as varargs.
 */
package com.baidu.bdtask

class RunTasksTask(private val callback: ActionCallback, private val actionIds: Array<String>) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().runTasks(callback, *actionIds)
    }
}
