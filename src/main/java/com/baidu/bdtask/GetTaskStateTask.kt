/*
 * Invoking returns TaskManager.getTaskState for the stored action ids, spread as varargs.
 */
package com.baidu.bdtask

class GetTaskStateTask(private val actionIds: Array<String>) :
    () -> TaskState {
    override fun invoke(): TaskState {
        return TaskManager.getInstance().getTaskState(*actionIds)
    }
}
