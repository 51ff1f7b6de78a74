package com.baidu.bdtask

/**
 * Hears the state of the task an action id names; null when none is registered.
 */
interface ActionCallback {
    fun onTaskState(state: TaskState?)
}
