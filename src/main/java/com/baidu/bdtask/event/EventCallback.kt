/*
 * Untyped handler that receives every event dispatched for its subscribed task.
 */
package com.baidu.bdtask.event

/**
 * description: 事件回调接口
 */
interface EventCallback {
    fun onEvent(event: TaskEvent)
}
