package com.baidu.bdtask.ctrl.model

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.model.info.TaskInfo

/**
 * The registered tasks by single key, in the order they came. The last one added is the active
 * one until it is removed.
 */
class TaskStateMap() {
    private val states = LinkedHashMap<String, SubTaskState>()
    private var activeKey: String? = null

    constructor(other: TaskStateMap) : this() {
        states.putAll(other.states)
        activeKey = other.activeKey
    }

    fun addState(state: SubTaskState) {
        val key = state.taskInfo.singleKey
        states.remove(key)
        states[key] = state
        activeKey = key
    }

    fun getStateBySingleKey(singleKey: String): SubTaskState? = states[singleKey]

    fun getStateByActionId(actionId: String): SubTaskState? =
        states.values.lastOrNull { it.taskInfo.actionId == actionId }

    fun getStateByActTaskId(actTaskId: String): SubTaskState? =
        states.values.lastOrNull { it.taskInfo.id == actTaskId }

    fun removeState(taskInfo: TaskInfo) = removeStateBySingleKey(taskInfo.singleKey)

    fun removeStateBySingleKey(singleKey: String) {
        states.remove(singleKey)
        if (activeKey == singleKey) {
            activeKey = states.keys.lastOrNull()
        }
    }

    fun getCurActiveState(): SubTaskState? = activeKey?.let { states[it] }

    fun getLastState(): SubTaskState? = states.values.lastOrNull()

    fun getActiveKey(): String? = activeKey
}
