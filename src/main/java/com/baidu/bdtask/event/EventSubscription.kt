/*
 * Holds one task's current TaskInfo plus two handler sets. Plain callbacks receive every event;
 * typed listeners are kept as (class, listener) pairs. Both are HashSets, so an equal handler
 * added twice is stored once. The same listener under two classes, however, is two entries. The
 * getters return snapshot copies, so callers can iterate while handlers change. There is no
 * locking here; EventBus wraps changes and dispatch in its lock.
 */
package com.baidu.bdtask.event

import com.baidu.bdtask.model.info.TaskInfo

/**
 * description: task 订阅事件
 */
class EventSubscription(taskInfo: TaskInfo) {
    /**
     * Backing field that the taskInfo property reads and writes.
     */
    private var info = taskInfo
    var taskInfo: TaskInfo
        set(value) {
            info = value
        }
        get() = info

    private val callbacks = hashSetOf<EventCallback>()
    private val listeners: MutableSet<Pair<Class<out TaskEvent>, TypedEventListener<out TaskEvent>>> =
        hashSetOf()


    init {
        info = taskInfo
    }

    /**
     * 新增监听
     * @param callback 事件回调
     */
    fun addCallback(callback: EventCallback?) {
        // Null is ignored rather than stored.
        callback ?: run {
            return
        }
        callbacks.add(callback)
    }

    /**
     * 添加监听
     * @param eventClass 事件类型
     * @param listener 监听
     */
    fun <T : TaskEvent> addListener(eventClass: Class<T>, listener: TypedEventListener<T>?) {
        listener ?: run {
            return
        }
        // 存储事件类型和对应的监听器
        listeners.add(eventClass to listener)
    }

    /**
     * Snapshot copy, so handlers may add or remove callbacks during dispatch.
     */
    fun getCallbacks(): Set<EventCallback> {
        return callbacks.toSet()
    }

    /**
     * 获取所有类型安全的监听器
     */
    fun getListeners(): Set<Pair<Class<out TaskEvent>, TypedEventListener<out TaskEvent>>> {
        return listeners.toSet()
    }


    /**
     * 移除监听
     * @param callback 事件回调
     */
    fun removeCallback(callback: EventCallback?) {
        callback ?: run {
            return
        }
        callbacks.remove(callback)
    }

    /**
     * 移除监听
     */
    fun removeListener(listener: TypedEventListener<out TaskEvent>?) {
        listener ?: return
        // The iterator's remove is used because removing from the set inside a loop over it would
        // throw ConcurrentModificationException.
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next()
            if (pair.second == listener) {
                iterator.remove()
            }
        }
    }
}
