/*
 * Forwards each handler call to the shared event dispatcher from TaskManager; task removal goes
 * through the state manager bound to that dispatcher instead.
 */
package com.baidu.bdtask.service.task.event

import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.utils.UniqueId

class DefaultTaskEventHandler : TaskEventHandler {
    override fun removeTask(taskSingleKey: String) {
        TaskManager.stateManagerOf(TaskManager.taskEventDispatcher()).removeByKey(taskSingleKey)
    }

    override fun addEvent(taskSingleKey: String, eventId: UniqueId) {
        TaskManager.taskEventDispatcher().addEvent(taskSingleKey, eventId)
    }

    override fun unregister(actionId: String, unRegisterMsg: String) {
        TaskManager.taskEventDispatcher().unregister(actionId, unRegisterMsg)
    }
}
