/*
 * Supplies executors for task callbacks: a shared instance whose executor posts to the Android
 * main thread, and a factory for a thread pool sized from the processor count. getExecutor returns
 * the main-thread executor held by the instance built in the static initializer.
 */
package com.huawei.hmf.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final int CPU_COUNT;
    public static final int CORE_POOL_SIZE;
    public static final int MAXIMUM_POOL_SIZE;
    public static final TaskExecutors instance;
    public Executor executor;

    public TaskExecutors() {
        this.executor = new MainThreadExecutor();
    }

    public static ExecutorService newThreadPool() {
        // With 4 processors the core size is 5 and the maximum is 9. Idle threads above the core
        // size are kept for one second before exiting.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // This lets core threads time out as well, so an idle pool shrinks to zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static Executor getExecutor() {
        return instance.executor;
    }

    // Posts every runnable to the main looper.
    static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static {
        instance = new TaskExecutors();
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;
    }
}
