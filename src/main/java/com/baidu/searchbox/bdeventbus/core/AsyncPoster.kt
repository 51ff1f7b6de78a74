/*
 * Delivers events asynchronously: enqueue adds an event and subscription pair and submits this
 * runnable to the core's executor once for each pair.
 */
package com.baidu.searchbox.bdeventbus.core

import java.util.concurrent.ConcurrentLinkedQueue

class AsyncPoster(private var core: EventBusCore) : Runnable {

        var TAG = "AsyncPoster"
        private var queue: ConcurrentLinkedQueue<kotlin.Pair<Any, SubscriptionInfo>> = ConcurrentLinkedQueue()

        @Override
        override fun run() {
            // Each run takes whichever pair is at the head, not necessarily the one its own
            // enqueue added.
            queue.poll()?.let {
                it.second.getAction().call(it.first)
            }
        }

        fun enqueue(event: Any, subscriptionInfo: SubscriptionInfo) {
            synchronized(this) {
                queue.offer(Pair(event, subscriptionInfo))
                core.getExecutor().execute(this)
            }
        }
    }
