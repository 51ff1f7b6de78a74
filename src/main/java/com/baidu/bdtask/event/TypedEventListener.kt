/*
 * Handler that only receives events matching its registered class.
 */
package com.baidu.bdtask.event

/**
 * 类型安全的事件监听器
 *
 */
interface TypedEventListener<T : TaskEvent> {
    fun onEvent(event: T)
}
