package com.baidu.bdtask.event

import bdtask.internal.core.event.BusinessEvent
import bdtask.internal.core.event.BusinessEventCallback
import bdtask.internal.core.event.BusinessEventFactory
import bdtask.internal.core.event.BusinessEventListener
import bdtask.internal.core.event.EventRecord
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
     * Fair lock, taken by waiting threads in arrival order. It makes the check-then-put on
     * eventsByKey atomic and serialises dispatch.
     */
    private val lock = ReentrantLock(true)
    private val eventsByKey: MutableMap<String, EventRecord> = ConcurrentHashMap()

    fun <T: BusinessEvent> addListener(taskInfo: TaskInfo, eventClass: Class<T>, listener: BusinessEventListener<T>?) {
        lock.withLock {
            if (!eventsByKey.containsKey(taskInfo.singleKey)) {
                // Stores a deep copy, so later changes to the caller's taskInfo do not reach the
                // record. A repeat registration under the same singleKey replaces the stored copy.
                eventsByKey[taskInfo.singleKey] = EventRecord(taskInfo.deepCopy())
            } else {
                // 每次来的都是最新的 taskInfo, 共同使用一个
                eventsByKey[taskInfo.singleKey]?.updateTaskInfo(taskInfo.deepCopy())
            }
            eventsByKey[taskInfo.singleKey]?.addListener(eventClass, listener)
        }
    }

    fun addCallback(taskInfo: TaskInfo, callback: BusinessEventCallback?) {
        lock.withLock {
            if (!eventsByKey.containsKey(taskInfo.singleKey)) {
                eventsByKey[taskInfo.singleKey] = EventRecord(taskInfo.deepCopy())
            } else {
                // 每次来的都是最新的 taskInfo, 共同使用一个
                eventsByKey[taskInfo.singleKey]?.updateTaskInfo(taskInfo.deepCopy())
            }
            eventsByKey[taskInfo.singleKey]?.addCallback(callback)
        }
    }

    fun dispatchBusinessEvent(taskInfo: TaskInfo, eventId: UniqueId) {
        lock.withLock {
            // If the factory returns null for this taskInfo and eventId, nothing is dispatched.
            BusinessEventFactory.create(taskInfo, eventId)?.let { event ->
                DebugTrace.logLazy {
                    "dispatchBusinessEvent $event"
                }

                val listeners = getEventListeners(taskInfo.singleKey)
                val callbacks = getCallbacks(taskInfo.singleKey)
                // Callbacks receive every event before any typed listener does.
                callbacks?.forEach{ callback ->
                    callback.onEvent(event)
                }

                listeners?.let{ eventListeners ->
                    eventListeners.forEach {
                        // A listener gets the event only when its registered class is the event's
                        // class or a subclass of it.
                        if (event.javaClass.isAssignableFrom(it.first)) {
                            (it.second as? BusinessEventListener<BusinessEvent>)?.onEvent(event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches again using the taskInfo last stored for singleKey. An unknown key or a record
     * without taskInfo is ignored.
     */
    fun dispatchBySingleKey(singleKey: String, eventId: UniqueId) {
        eventsByKey[singleKey]?.let {
            it.taskInfo?.let { taskInfo ->
                dispatchBusinessEvent(taskInfo, eventId)
            }
        }
    }

    fun getEventListeners(singleKey: String) : Set<Pair<Class<out BusinessEvent>, BusinessEventListener<*>>>? {
        return eventsByKey[singleKey]?.let{
            // Returns null when the stored taskInfo is missing or its singleKey differs from the
            // map key.
            if (it.taskInfo?.singleKey != singleKey) {
                null
            } else {
                it.listeners
            }
        }
    }

    fun getCallbacks(singleKey: String) : Set<BusinessEventCallback>? {
        return eventsByKey[singleKey]?.let{
            if (it.taskInfo?.singleKey != singleKey) {
                null
            } else {
                it.callbacks
            }
        }
    }

    /**
     * Records are matched by actionId, not singleKey, so every record for that action is affected.
     */
    fun removeListeners(actionId: String, listener: BusinessEventListener<*>?) {
        lock.withLock {
            eventsByKey.forEach { (_, record) ->
                if (record.taskInfo?.actionId == actionId){
                    record.removeListeners(listener)
                }
            }
        }
    }

    fun removeCallbacks(actionId: String, callback: BusinessEventCallback?) {
        lock.withLock {
            eventsByKey.forEach { (_, record) ->
                if (record.taskInfo?.actionId == actionId){
                    record.removeCallbacks(callback)
                }
            }
        }
    }
}
