/*
 * Wraps a Runnable with a name, id and priority, and records when it was queued, started and
 * finished so that wait and run times can be measured. Callers move it through markWaiting,
 * markRunning and markComplete. The timing getters read the status and timestamps under the same
 * lock, so a phase that is still open is measured against the clock and a closed phase against its
 * stored timestamp.
 */
package com.baidu.searchbox.elasticthread.task;

import android.os.SystemClock;

/**
 * task 有三种状态：等待、执行中与已完成
 */
public class ElasticTask implements Runnable {
    private Runnable runnable;
    private TaskListener listener;
    public enum Status {
        WAITING,
        RUNNING,
        COMPLETE,
    }
    public Status status = Status.WAITING;
    private String name;
    private int priority;
    private long id;

    // LifeCycle
    private long queuedTime;
    private long startTime;
    private long endTime;

    public ElasticTask(Runnable r, String info, long id, int priority) {
        runnable = r;
        this.id = id;
        this.name = info;
        this.priority = priority;
    }

    public interface TaskListener {
        void onStart();
        void onEnd();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        // Exceptions from the listener are swallowed, but an exception from the wrapped runnable
        // leaves run before onEnd is called.
        try {
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
        }

        runnable.run();

        try {
            if (listener != null) {
                listener.onEnd();
            }
        } catch (Exception e) {
        }
    }


    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public synchronized long getWaitTime() {
        // Zero when markWaiting was never called; while waiting, the wait runs up to now, and
        // afterwards up to the start time.
        if (queuedTime == 0) {
            return 0;
        }

        long currentTime = status == Status.WAITING ? SystemClock.elapsedRealtime() : startTime;
        return Math.max(0, currentTime - queuedTime);
    }

    public synchronized long getRunTimeBetween(long start, long end) {
        if (status == Status.WAITING) {
            return 0;
        }

        // Clips the task's run to the given window: a task started at 800 and ended at 1500, with
        // a window of 1000 to 1200, gives 200.
        start = Math.max(startTime, start);
        long currentTime = status == Status.RUNNING ? SystemClock.elapsedRealtime() : endTime;
        end = Math.min(currentTime, end);
        return Math.max(0, end - start);
    }

    public synchronized long getRunTime() {
        if (status == Status.WAITING) {
            return 0;
        }

        long currentTime = status == Status.RUNNING ? SystemClock.elapsedRealtime() : endTime;
        return Math.max(0, currentTime - startTime);
    }

    public synchronized void markWaiting(){
        status = Status.WAITING;
        queuedTime = SystemClock.elapsedRealtime();
    }

    public synchronized void markRunning(){
        status = Status.RUNNING;
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void markComplete(){
        status = Status.COMPLETE;
        endTime = SystemClock.elapsedRealtime();
    }
}
