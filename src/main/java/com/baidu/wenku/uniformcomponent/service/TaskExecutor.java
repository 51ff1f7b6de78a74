/*
 * Central place for running work off the main thread and for posting work onto it. executeTask
 * feeds a lazily created single-thread pool, the UI helpers post to a Handler bound to the main
 * Looper, and shutdown stops the pool and scheduledExecutor so that a later executeTask builds a
 * new pool. The static fields are shared across all callers; the pool and the Handler are guarded
 * by the class lock. executeTask, ensureExecutor, shutdown and shutdownExecutor first consult the
 * patch interceptor $ic and run their own bodies only when it returns null.
 */
package com.baidu.wenku.uniformcomponent.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.common.misc.NamedThreadFactory;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static Interceptable $ic;
    /**
     * The single worker pool behind executeTask; it is null until first use and again after
     * shutdown.
     */
    public static ExecutorService keepExecutor;
    public static Handler gMainHandler;
    /**
     * shutdown stops this executor and clears the field if it has been set.
     */
    public static ScheduledThreadPoolExecutor scheduledExecutor;
    public transient FieldHolder $fh;

    static {
        // Lets a patch install an interceptor for this class.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-276670267,
                    "Lcom/baidu/wenku/uniformcomponent/service/c;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-276670267, "Lcom/baidu/wenku/uniformcomponent/service/c;");
                }
            }
        }
    }

    public static void executeTask(Runnable runnable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65539, null, runnable) == null) {
            // The class lock is held across ensureExecutor and execute, so shutdown cannot null
            // keepExecutor in between, which would throw NullPointerException. ensureExecutor
            // takes the same lock again, which is allowed because Java locks are reentrant.
            synchronized (TaskExecutor.class) {
                ensureExecutor();
                keepExecutor.execute(runnable);
            }
        }
    }

    public static synchronized void ensureExecutor() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, null) == null) {
            if (keepExecutor == null) {
                // With one core thread, one maximum thread and an unbounded queue, tasks run one
                // at a time in submission order. allowCoreThreadTimeOut lets the lone thread exit
                // after 2 seconds idle, and the next task starts a new thread.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("keep-executor"));
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                keepExecutor = threadPoolExecutor;
            }
        }
    }

    /**
     * Posts the task to the main thread, also when called from it.
     */
    public static void runTaskOnUiThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void scheduleTaskOnUiThread(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls from different threads share one
     * Handler.
     */
    private static synchronized Handler mainHandler() {
        if (gMainHandler == null) {
            gMainHandler = new Handler(Looper.getMainLooper());
        }
        return gMainHandler;
    }

    public static void shutdown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, null) == null) {
            // Fields are cleared so the next executeTask creates a fresh pool.
            ExecutorService executorService;
            synchronized (TaskExecutor.class) {
                // The pool is swapped out under the lock, so a concurrent executeTask either
                // submits to the old pool before this point or builds a new pool after it.
                executorService = keepExecutor;
                keepExecutor = null;
            }
            if (executorService != null) {
                shutdownExecutor(executorService);
            }
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = scheduledExecutor;
            if (scheduledThreadPoolExecutor != null) {
                // The executor is stopped before the field is cleared.
                shutdownExecutor(scheduledThreadPoolExecutor);
                scheduledExecutor = null;
            }
        }
    }

    public static void shutdownExecutor(ExecutorService executorService) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65537, null, executorService) == null) {
            try {
                executorService.shutdown();
                try {
                    // Waits up to one second for queued and running tasks. If they are not done by
                    // then, shutdownNow interrupts running tasks and drops the ones still queued.
                    if (!executorService.awaitTermination(1L, TimeUnit.SECONDS)) {
                        executorService.shutdownNow();
                    }
                } catch (InterruptedException unused) {
                    executorService.shutdownNow();
                    // Restores the interrupt flag so the calling thread still sees the
                    // interruption after the forced shutdown.
                    Thread.currentThread().interrupt();
                }
            } catch (Throwable th) {
                // Any other failure is printed and swallowed, so shutdown still goes on to stop
                // the next executor.
                th.printStackTrace();
            }
        }
    }
}
