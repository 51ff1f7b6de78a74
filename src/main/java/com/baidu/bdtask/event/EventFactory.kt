/*
 * Turns an event id into the matching TaskEvent subclass wrapping the given task info.
 * EventBus.dispatch drops the event when this returns null.
 */
package com.baidu.bdtask.event

import com.baidu.bdtask.event.task.TaskBackFlowCancelEvent
import com.baidu.bdtask.event.task.TaskBackFlowEvent
import com.baidu.bdtask.event.task.TaskViewCloseEvent
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.utils.UniqueId

/**
 * description: 事件工厂，负责创建对应的事件对象
 */
object EventFactory {
    /**
     * 根据任务信息及事件id创建事件对象
     * @param taskInfo 任务信息
     * @param eventId 事件id
     * @return 事件对象
     */
    fun createEvent(taskInfo: TaskInfo, eventId: UniqueId): TaskEvent? {
        // Ids are compared with equals. Any id without a branch here returns null, so a new event
        // type needs its own branch.
        return when (eventId) {
            TaskBackFlowCancelEvent.eventId -> TaskBackFlowCancelEvent(taskInfo)
            TaskBackFlowEvent.eventId -> TaskBackFlowEvent(taskInfo)
            TaskViewCloseEvent.eventId -> TaskViewCloseEvent(taskInfo)
            else -> null
        }
    }
}
