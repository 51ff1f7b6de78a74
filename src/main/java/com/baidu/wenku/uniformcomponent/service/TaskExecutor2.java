package com.baidu.wenku.uniformcomponent.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务执行: executeTask 在后台线程池执行, runTaskOnUiThread / scheduleTaskOnUiThread 在主线程执行.
 */
public class TaskExecutor2 {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService sExecutor;

    private TaskExecutor2() {
    }

    private static synchronized ExecutorService executor() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            final AtomicInteger count = new AtomicInteger();
            sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "task-executor2-" + count.incrementAndGet());
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    return thread;
                }
            });
        }
        return sExecutor;
    }

    /** 在后台线程执行 */
    public static void executeTask(Runnable task) {
        if (task != null) {
            synchronized (TaskExecutor2.class) {
                executor().execute(task);
            }
        }
    }

    /** 在主线程执行; 已在主线程时也是投递, 不在当前调用栈里执行 */
    public static void runTaskOnUiThread(Runnable task) {
        if (task != null) {
            sMainHandler.post(task);
        }
    }

    /** 延迟 delayMillis 毫秒后在主线程执行 */
    public static void scheduleTaskOnUiThread(Runnable task, long delayMillis) {
        if (task != null) {
            sMainHandler.postDelayed(task, delayMillis);
        }
    }

    /** 取消还没执行的主线程任务 */
    public static void removeUiTask(Runnable task) {
        if (task != null) {
            sMainHandler.removeCallbacks(task);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 不再接收新任务, 已提交的任务最多等 1 秒 */
    public static void shutdown() {
        ExecutorService executor;
        synchronized (TaskExecutor2.class) {
            executor = sExecutor;
            sExecutor = null;
        }
        if (executor != null) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }
}
