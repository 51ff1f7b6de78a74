/*
 * Guards a java.util.Stack with one fair ReentrantLock so that several threads can share it. Each
 * push, pop, clear and emptiness check runs while the lock is held.
 */
package com.baidu.bdtask.utils.pool

import java.util.Stack
import java.util.concurrent.locks.ReentrantLock

/**
 * 加锁的栈。
 */
class LockedStack<T> : BindingVariables<T> {
    private val items: Stack<T> = Stack()
    /**
     * Fair mode hands the lock to waiting threads roughly in the order they asked for it.
     */
    private val lock: ReentrantLock = ReentrantLock(true)

    /**
     * 加元素。
     */
    override fun push(item: T) {
        lock.lock()
        try {
            items.push(item)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 取出栈顶元素（栈为空时返回 null）。
     */
    override fun pop(): T? {
        lock.lock()
        try {
            // isEmpty takes the same lock again, which ReentrantLock allows for the thread that
            // already holds it. The check and the removal share one hold, so no other thread can
            // empty the stack between them.
            if (isEmpty) {
                return null
            }
            return items.pop()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 清空。
     */
    override fun clear() {
        lock.lock()
        try {
            items.clear()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 栈是否为空。
     */
    override val isEmpty: Boolean
        get() {
            lock.lock()
            try {
                return items.isEmpty()
            } finally {
                lock.unlock()
            }
        }
}
