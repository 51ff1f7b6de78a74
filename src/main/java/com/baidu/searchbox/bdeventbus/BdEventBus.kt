/*
 * Singleton facade that passes every post, register and unregister call straight to one shared
 * EventBusCore, built when the Holder object is first loaded.
 */
package com.baidu.searchbox.bdeventbus

import com.baidu.pyramid.annotation.tekes.StableApi
import com.baidu.searchbox.bdeventbus.core.EventBusCore

/**
 * Event bus facade that forwards posting and (un)registration to [EventBusCore].
 */
class BdEventBus private constructor(private var core: EventBusCore) {

    var TAG = "BdEventBus"

    companion object {
        private val instance: BdEventBus = Holder.INSTANCE

        @JvmStatic
        fun getInstance(): BdEventBus = instance
    }

    private object Holder {
        val INSTANCE = BdEventBus(EventBusCore())
    }

    @StableApi
    fun post(event: Any) {
        core.post(event)
    }

    @StableApi
    fun <T> register(subscriber: Any, eventType: Class<T>, action: Action<T>) {
        // Always registers with priority 0, so the deprecated registerWithPriority is the only way
        // to pass another value.
        core.register(subscriber, eventType, 0, action)
    }

    @StableApi
    @Deprecated("请直接调用register方法")
    fun <T> registerWithPriority(subscriber: Any, eventType: Class<T>, priority: Int, action: Action<T>) {
        core.register(subscriber, eventType, priority, action)
    }

    @StableApi
    fun unregister(subscriber: Any) {
        // Locks on the bus singleton, so concurrent unregister calls run one at a time, while post
        // and register take no lock here.
        synchronized(this) {
            core.unregister(subscriber)
        }
    }

}
