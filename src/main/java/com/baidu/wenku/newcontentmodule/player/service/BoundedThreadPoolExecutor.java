/*
 * Thread pool with a fixed-capacity ArrayBlockingQueue, paired with a semaphore that holds as many
 * permits as the queue has slots.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 队列容量固定的 ThreadPoolExecutor，queueSlots 为与队列同容量的信号量
 */
public class BoundedThreadPoolExecutor extends ThreadPoolExecutor {

    public Semaphore queueSlots;

    public BoundedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, int queueSize, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new ArrayBlockingQueue<Runnable>(queueSize), threadFactory);
        // The pool never acquires or releases these permits itself, so they match the free queue
        // slots only if callers acquire and release them.
        queueSlots = new Semaphore(queueSize);
    }
}
