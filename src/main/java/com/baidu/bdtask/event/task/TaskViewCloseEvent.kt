/*
 * Carries a TaskInfo as an event, printed as the class id alias, a colon and the task's JSON.
 */
package com.baidu.bdtask.event.task

import com.baidu.bdtask.event.TaskEvent
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.utils.UniqueId

class TaskViewCloseEvent(taskInfo: TaskInfo): TaskEvent(taskInfo) {
    override fun toString(): String = "${eventId.alias}:${taskInfo.toJson()}"

    companion object {
        /**
         * Evaluated once for the class, so instances share it.
         */
        val eventId: UniqueId = UniqueId.gen("TaskViewCloseEvent")
    }
}
