/*
 * Keeps one subscription record per task singleKey, each holding the latest task info plus
 * registered callbacks and class-typed listeners. Registering creates or refreshes the record.
 * Dispatch builds an event from the task info and delivers it to that key's callbacks, then to
 * listeners whose class matches. Removal works by actionId across all records. A fair
 * ReentrantLock serializes registration, dispatch and removal; the map is concurrent, so lookups
 * outside the lock read it without blocking.
 */
package com.baidu.bdtask.event

import com.baidu.bdtask.event.TaskEvent
import com.baidu.bdtask.event.EventCallback
import com.baidu.bdtask.event.EventFactory
import com.baidu.bdtask.event.TypedEventListener
import com.baidu.bdtask.event.EventSubscription
import com.baidu.bdtask.framework.annotation.SourceKeep
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.utils.UniqueId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 每个业务事件会对应到一个 taskInfo, `singleKey` 作为 key，为同一个事件，仅保留最后一份 taskInfo
 *
 */
@SourceKeep
object TaskBusinessEventManager {

    /**
     * Fair, so waiting threads acquire it in arrival order. Reentrant, so a callback that
     * registers or removes during dispatch on the same thread re-enters without deadlock.
     */
    private val lock = ReentrantLock(true)
    private val eventsByKey: MutableMap<String, EventSubscription> = ConcurrentHashMap()

    fun <T: TaskEvent> addListener(taskInfo: TaskInfo, eventClass: Class<T>, listener: TypedEventListener<T>?) {
        lock.withLock {
            // A later registration with the same singleKey replaces the stored task info with the
            // result of deepCopy, so dispatch by key uses the most recent one.
            if (!eventsByKey.containsKey(taskInfo.singleKey)) {
                eventsByKey[taskInfo.singleKey] = EventSubscription(taskInfo.deepCopy())
            } else {
                // 每次来的都是最新的 taskInfo, 共同使用一个
                eventsByKey[taskInfo.singleKey]?.taskInfo = taskInfo.deepCopy()
            }
            eventsByKey[taskInfo.singleKey]?.addListener(eventClass, listener)
        }
    }

    fun addCallback(taskInfo: TaskInfo, callback: EventCallback?) {
        lock.withLock {
            if (!eventsByKey.containsKey(taskInfo.singleKey)) {
                eventsByKey[taskInfo.singleKey] = EventSubscription(taskInfo.deepCopy())
            } else {
                // 每次来的都是最新的 taskInfo, 共同使用一个
                eventsByKey[taskInfo.singleKey]?.taskInfo = taskInfo.deepCopy()
            }
            eventsByKey[taskInfo.singleKey]?.addCallback(callback)
        }
    }

    fun dispatchBusinessEvent(taskInfo: TaskInfo, eventId: UniqueId) {
        lock.withLock {
            // Nothing is delivered when createEvent returns null.
            EventFactory.createEvent(taskInfo, eventId)?.let { event ->
                DebugTrace.logLazy {
                    "dispatchBusinessEvent $event"
                }

                val listeners = getEventListeners(taskInfo.singleKey)
                val callbacks = getCallbacks(taskInfo.singleKey)
                // Callbacks always run before typed listeners, and all of them run while the lock
                // is held.
                callbacks?.forEach{ callback ->
                    callback.onEvent(event)
                }

                listeners?.let{ eventListeners ->
                    eventListeners.forEach {
                        // A listener gets the event only when its registered class is the event's
                        // class or a superclass of it.
                        if (it.first.isAssignableFrom(event.javaClass)) {
                            (it.second as? TypedEventListener<TaskEvent>)?.onEvent(event)
                        }
                    }
                }
            }
        }
    }

    fun dispatchBySingleKey(singleKey: String, eventId: UniqueId) {
        // Reads the record without the lock; an unknown key, or a record whose task info is null,
        // dispatches nothing.
        eventsByKey[singleKey]?.let {
            it.taskInfo?.let { taskInfo ->
                dispatchBusinessEvent(taskInfo, eventId)
            }
        }
    }

    fun getEventListeners(singleKey: String) : Set<Pair<Class<out TaskEvent>, TypedEventListener<*>>>? {
        return eventsByKey[singleKey]?.let{
            // Returns null when the record's task info is null or has a singleKey different from
            // the map key.
            if (it.taskInfo?.singleKey != singleKey) {
                null
            } else {
                it.getListeners()
            }
        }
    }

    fun getCallbacks(singleKey: String) : Set<EventCallback>? {
        return eventsByKey[singleKey]?.let{
            if (it.taskInfo?.singleKey != singleKey) {
                null
            } else {
                it.getCallbacks()
            }
        }
    }

    fun removeListeners(actionId: String, listener: TypedEventListener<*>?) {
        lock.withLock {
            // An actionId may match several records, and the listener is removed from each.
            eventsByKey.forEach { (_, record) ->
                if (record.taskInfo?.actionId == actionId){
                    record.removeListener(listener)
                }
            }
        }
    }

    fun removeCallbacks(actionId: String, callback: EventCallback?) {
        lock.withLock {
            eventsByKey.forEach { (_, record) ->
                if (record.taskInfo?.actionId == actionId){
                    record.removeCallback(callback)
                }
            }
        }
    }
}
