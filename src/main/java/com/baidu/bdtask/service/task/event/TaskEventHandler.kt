/*
 * Contract for removing tasks by key, attaching event ids to task keys, and unregistering actions.
 */
package com.baidu.bdtask.service.task.event

import com.baidu.bdtask.utils.UniqueId

interface TaskEventHandler {

    fun unregister(actionId: String, unRegisterMsg: String)
    fun removeTask(taskSingleKey: String)
    fun addEvent(taskSingleKey: String, eventId: UniqueId)
}
