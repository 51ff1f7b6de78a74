package component.thread;

import android.content.Context;

import component.thread.adapter.CallbackAdapter;
import component.thread.adapter.RunnableJob;
import component.thread.center.ThreadBuilder;
import component.thread.center.ThreadCenter;
import component.thread.center.ThreadPool;
import component.thread.policy.Job;
import component.thread.policy.ScheduledTask;
import component.thread.policy.ThreadPolicy;
import component.thread.policy.DefaultThreadPolicy;

import java.util.concurrent.ExecutorService;

/**
 * Entry point for submitting work to the shared thread pool.
 */
public class ThreadManager {

    /**
     * Volatile because getInstance reads it without taking the lock.
     */
    public static volatile ThreadManager instance;

    public ThreadCenter cleaner;
    public ThreadPool pool;

    /**
     * you need call this method at Application.onCreate before you call other method<br>
     */
    public static void init(Context context) {
        initInstance(context, null);
    }

    /**
     * you can design your own ThreadPolicy to decide how many thread you want to create<br>
     * the only difference of this method is you can pass your policy in it<br>
     */
    public static void initInstance(Context context, ThreadPolicy policy) {
        // Only the first call takes effect; later contexts and policies are ignored.
        synchronized (ThreadManager.class) {
            if (instance == null) {
                instance = new ThreadManager(context, policy);
            }
        }
    }

    /**
     * get ThreadManager instance<br>
     * if you forget call init() in application.onCreate, there will throw exception<br>
     */
    public static ThreadManager getInstance() {
        // Fails fast when used before init, so no caller gets a null manager.
        if (instance == null) {
            throw new RuntimeException("you need call init() in application onCreate() before call other method！");
        }
        return instance;
    }

    private ThreadManager(Context context, ThreadPolicy policy) {
        // A null policy means DefaultThreadPolicy.
        if (policy == null) {
            policy = new DefaultThreadPolicy();
        }
        // The pool is built first because ThreadCenter takes it.
        pool = new ThreadPool(context, policy);
        cleaner = new ThreadCenter(pool, policy);
    }

    public ExecutorService getExecutor() {
        return pool.getWorkerPool();
    }

    /**
     * Wraps the runnable as a job and submits it
     */
    public ThreadBuilder execute(Runnable runnable) {
        return submit(new RunnableJob(runnable));
    }

    /**
     * Wraps the job and hands it to schedule()
     */
    public ThreadBuilder submit(Job job) {
        return schedule(new CallbackAdapter(job));
    }

    /**
     * Returns a builder holding the given task
     */
    public ThreadBuilder schedule(ScheduledTask task) {
        return new ThreadBuilder(cleaner).setJob(task);
    }

    /**
     * Cleans up pending work and aborts the pool
     */
    public void clearAll() {
        // Pending work is cleaned up through the center before the pool is aborted.
        cleaner.cleanup();
        pool.abort();
    }
}
