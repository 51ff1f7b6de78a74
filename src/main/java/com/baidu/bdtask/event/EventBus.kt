/*
 * Keeps a process-wide table from each task's single key to an EventSubscription that holds the
 * latest task info and its handlers. subscribe and subscribeTyped create the entry or refresh its
 * task info, then attach a handler. dispatch asks EventFactory for an event and hands it to plain
 * callbacks first, then to typed listeners whose registered class matches. dispatchBySingleKey
 * dispatches using the task info stored under a key. The remove methods only detach handlers, so
 * map entries stay once created.
 */
package com.baidu.bdtask.event

import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.utils.UniqueId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * description: task 事件订阅发布器
 */
internal object EventBus {
    /**
     * Fair, so waiting threads take the lock in arrival order. Reentrant, so a handler running
     * inside dispatch may call subscribe or a remove method on the same thread without deadlock.
     */
    private val lock = ReentrantLock(true)
    private val subscriptions = ConcurrentHashMap<String, EventSubscription>()

    /**
     * 根据action移除监听
     * @param actionId action id
     * @param t event callback
     */
    fun removeCallbacksByAction(actionId: String, t: EventCallback?) {
        // The map is keyed by single key, not action id, so every entry is scanned. Each entry
        // with this action id drops the callback.
        lock.withLock {
            for (entry in subscriptions) {
                val subscription = entry.value
                if (subscription.taskInfo.actionId == actionId) {
                    subscription.removeCallback(t)
                }
            }
        }
    }

    /**
     * 根据action移除类型安全的监听器
     * @param actionId action id
     * @param listener typed event listener
     */
    fun removeListenersByAction(actionId: String, listener: TypedEventListener<out TaskEvent>?) {
        // Same full scan as for callbacks. Every pair holding this listener is removed, whatever
        // event class it was registered for.
        lock.withLock {
            for (entry in subscriptions) {
                val subscription = entry.value
                if (subscription.taskInfo.actionId == actionId) {
                    subscription.removeListener(listener)
                }
            }
        }
    }

    /**
     * 订阅事件
     * @param taskInfo 任务信息
     * @param t 事件回调
     */
    fun subscribe(taskInfo: TaskInfo, t: EventCallback?) {
        lock.withLock {
            // If the key already exists, its handlers are kept and only its task info is replaced.
            // The most recent subscribe therefore decides what dispatchBySingleKey delivers.
            val key = taskInfo.getSingleKey()
            if (!subscriptions.containsKey(key)) {
                subscriptions[key] = EventSubscription(taskInfo.deepCopy())
            } else {
                subscriptions[key]?.taskInfo = taskInfo.deepCopy()
            }
            // A null callback is ignored by addCallback, so subscribe(info, null) still creates or
            // refreshes the entry.
            subscriptions[key]?.addCallback(t)
        }
    }

    /**
     * 订阅类型安全的事件
     * @param taskInfo 任务信息
     * @param eventClass 事件类型
     * @param listener 类型安全的监听器
     */
    fun <T : TaskEvent> subscribeTyped(
        taskInfo: TaskInfo,
        eventClass: Class<T>,
        listener: TypedEventListener<T>?
    ) {
        lock.withLock {
            val key = taskInfo.getSingleKey()
            if (!subscriptions.containsKey(key)) {
                subscriptions[key] = EventSubscription(taskInfo.deepCopy())
            } else {
                subscriptions[key]?.taskInfo = taskInfo.deepCopy()
            }
            subscriptions[key]?.addListener(eventClass, listener)
        }
    }

    /**
     * Returns null when there is no entry, or when the stored info's key no longer equals the
     * lookup key. In either case nothing is delivered.
     */
    private fun getCallbacks(queue: String): Set<EventCallback>? {
        val subscription = subscriptions[queue] ?: return null
        if (subscription.taskInfo.getSingleKey() != queue) {
            return null
        }
        return subscription.getCallbacks()
    }

    /**
     * 获取类型安全的监听器
     */
    private fun getTypedListeners(queue: String): Set<Pair<Class<out TaskEvent>, TypedEventListener<out TaskEvent>>>? {
        val subscription = subscriptions[queue] ?: return null
        if (subscription.taskInfo.getSingleKey() != queue) {
            return null
        }
        return subscription.getListeners()
    }

    /**
     * 分发指定事件，根据 singleKey 获取到所要分发事件的任务信息
     * @param singleKey 任务 singleKey
     * @param eventId 事件id
     */
    fun dispatchBySingleKey(singleKey: String, eventId: UniqueId) {
        // This read happens without the lock; dispatch takes the lock afterwards. The stored task
        // info is dispatched, not any caller copy.
        val subscription = subscriptions[singleKey]
        subscription ?: run {
            return
        }
        subscription?.let {
            dispatch(it.taskInfo, eventId)
        }
    }


    /**
     * 分发指定事件，根据任务信息创建事件对象，并分发事件
     * @param taskInfo 任务信息
     * @param eventId 事件id
     */
    fun dispatch(taskInfo: TaskInfo, eventId: UniqueId) {
        lock.withLock {
            // An unknown eventId yields null, so nothing is logged or delivered.
            val event = EventFactory.createEvent(taskInfo, eventId)
            event?.let {
                DebugTrace.logLazy { "dispatchBusinessEvent $it" }
                // 获取类型安全的监听器
                val typedListeners = getTypedListeners(taskInfo.getSingleKey())
                // 获取传统回调监听器
                val callbacks = getCallbacks(taskInfo.getSingleKey())
                // 优先处理传统回调监听器
                callbacks?.forEach { cb ->
                    cb.onEvent(it)
                }
                // 然后处理类型安全的监听器
                typedListeners?.forEach { pair ->
                    val eventClass = pair.first
                    // The cast cannot check the generic type. The isInstance test below makes the
                    // delivery sound. For example, a listener registered for TaskBackFlowEvent
                    // gets only TaskBackFlowEvent, while one registered with TaskEvent gets all
                    // three event types.
                    @Suppress("UNCHECKED_CAST")
                    val listener = pair.second as? TypedEventListener<TaskEvent>
                    // 类型安全的分发：检查事件是否是监听器期望的类型
                    if (eventClass.isInstance(it)) {
                        // A listener registered under two matching classes is called once per
                        // pair.
                        listener?.onEvent(it)
                    }
                }
            }
        }
    }
}
