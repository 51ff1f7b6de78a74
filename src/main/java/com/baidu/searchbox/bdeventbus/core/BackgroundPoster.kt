/*
 * Runs subscriber actions on at most one executor task at a time, with the running flag guarded by
 * this object's lock so enqueue and the draining loop agree on whether a task is alive.
 */
package com.baidu.searchbox.bdeventbus.core

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Delivers queued events one after another on a single executor task,
 * which stops once the queue stays empty.
 */
class BackgroundPoster (private var core: EventBusCore) : Runnable {

    var TAG = "BackgroundPoster"
    private var queue: BlockingQueue<Pair<Any, SubscriptionInfo>> = LinkedBlockingQueue()
    @Volatile private var running = false

    @Override
    override fun run() {
        try {
            while (true) {
                // Waits up to one second for a new pair before trying to stop, so a burst of
                // events reuses the same task.
                var pair = queue.poll(1000, TimeUnit.MILLISECONDS)
                if (pair == null) {
                    // Rechecking under the lock enqueue uses stops a pair offered right after the
                    // timed poll from being stranded with running still true.
                    synchronized(this) {
                        // Check again, this time in synchronized
                        pair = queue.poll()
                        if (pair == null) {
                            running = false
                            return
                        }
                    }
                }
                pair?.run {
                    try {
                        // An exception from one action is printed and the loop moves on to the
                        // next pair.
                        this.second.getAction().call(this.first)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            // Also clears the flag when the loop ends by an exception, so the next enqueue starts
            // a new task.
            running = false
        }
    }

    fun enqueue(event: Any, subscriptionInfo: SubscriptionInfo) {
        synchronized(this) {
            queue.offer(Pair(event, subscriptionInfo))
            if (!running) {
                running = true
                core.getExecutor().execute(this)
            }
        }
    }
}
