/*
 * Runs ThreadItems either on the main looper through a Handler or on one of two executors: a
 * fixed-size worker pool sized by the policy's max concurrency for immediate work, and a
 * single-thread scheduled pool for delayed or repeating work. schedule first rebuilds any pool
 * that is missing or shut down, marks the item started (state 1), then picks a target by delay and
 * thread type. Both pools are shared by all calls on one manager; abort shuts down only the worker
 * pool, and the next schedule builds a new one.
 */
package component.thread.center;

import android.content.Context;
import android.os.Handler;

import component.thread.constants.ThreadItem;
import component.thread.constants.ThreadType;
import component.thread.policy.ThreadPolicy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description: 线程池管理类
 */
public class ThreadManager {

    public ExecutorService workerPool;

    public ScheduledExecutorService scheduledPool;

    public static final ThreadFactory poolThreadFactory = new PoolThreadFactory();

    public static final ThreadFactory scheduledThreadFactory = new ScheduledThreadFactory();

    public ThreadPolicy config;
    public Handler mHandler;

    /**
     * The Handler is bound to the context's main looper, so MainThread items run on the UI thread.
     */
    public ThreadManager(Context context, ThreadPolicy config) {
        this.config = config;
        mHandler = new Handler(context.getMainLooper());
    }

    private void createWorkerPool(){
        synchronized (this){
            // Core and max sizes are equal and the queue is unbounded, so extra tasks wait in the
            // queue; the 2-second keep-alive does not apply to core threads by default, and the
            // discard policy only drops tasks submitted after shutdown.
            workerPool = new ThreadPoolExecutor(config.getMaxConcurrency(),
                    config.getMaxConcurrency(),
                    2L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    poolThreadFactory,
                  new  ThreadPoolExecutor.DiscardPolicy()
                );
        }
    }

    private void createScheduledPool(){
        synchronized (this){
            scheduledPool = Executors.newSingleThreadScheduledExecutor(scheduledThreadFactory);
        }
    }

    public ExecutorService  getWorkerPool(){
        // Creates the pool on first use; unlike schedule, it does not replace a pool that abort
        // has shut down.
        if (workerPool == null){
            createWorkerPool();
        }
        return workerPool;
    }

    public void execute(ThreadItem item) {
        // Zero delay and interval make schedule run the item at once on its target thread.
        schedule(item, 0, 0);
    }

    public void schedule(ThreadItem item, long delay, long interval) {

        // Runs before the state change so that pools shut down by abort are replaced before any
        // item is submitted.
        ensurePools();

        // started
        item.setState(1);

        // Example: delay 0 with a worker item goes straight to the worker pool; delay 500 with
        // interval 1000 on a worker item first runs after 500 ms, then every 1000 ms.
        if (delay <= 0) {
            if (item.getThreadType() == ThreadType.MainThread) {
                mHandler.post(item);
            } else {
                if (workerPool == null){
                    createWorkerPool();
                }
                workerPool.execute(item);
            }
        } else {
            // Main-thread items are posted once after the delay; interval is ignored for them.
            if (item.getThreadType() == ThreadType.MainThread) {
                mHandler.postDelayed(item, delay);
            } else {
                if (scheduledPool == null){
                    createScheduledPool();
                }
                // Repeats after the first run do nothing, because ThreadItem.run leaves state 1 on
                // its first run and then returns early.
                if (interval > 0) {
                    scheduledPool.scheduleAtFixedRate(item, delay, interval, TimeUnit.MILLISECONDS);
                } else {
                    scheduledPool.schedule(item, delay, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    private void ensurePools(){
        if (workerPool == null || workerPool.isShutdown()){
            workerPool = new ThreadPoolExecutor(config.getMaxConcurrency(),
                    config.getMaxConcurrency(),
                    2L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    poolThreadFactory,
                    new  ThreadPoolExecutor.DiscardPolicy()
            );
        }

        if (scheduledPool == null || scheduledPool.isShutdown()){
            scheduledPool = Executors.newSingleThreadScheduledExecutor(scheduledThreadFactory);
        }
    }

    /**
     * Interrupts running worker tasks and drops queued ones; the scheduled pool and posted
     * main-thread items are not touched.
     */
    public void abort() {
        if (workerPool != null) {
            workerPool.shutdownNow();
        }
    }

}
