/*
 * Delivers a task's result to a success callback on a chosen executor. onComplete schedules a
 * SuccessRunnable only for tasks that finished successfully. cancel clears the callback under the
 * lock the runnable also holds, so a runnable still queued after a cancel does nothing.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.b;
import com.huawei.hmf.tasks.c;

import java.util.concurrent.Executor;

public final class SuccessTaskListener<TResult> implements b<TResult> {
    public Executor executor;
    public Object lock = new Object();
    public OnSuccessListener<TResult> listener;

    public final class SuccessRunnable implements Runnable {
        public final c<TResult> task;

        public SuccessRunnable(c<TResult> task) {
            this.task = task;
        }

        @Override
        public final void run() {
            synchronized (SuccessTaskListener.this.lock) {
                if (SuccessTaskListener.this.listener != null) {
                    // The result is read on the executor's thread, not at completion time. For a
                    // TaskImpl, success means no stored exception, so getResult returns the value
                    // here rather than throwing.
                    SuccessTaskListener.this.listener.onSuccess(this.task.getResult());
                }
            }
        }
    }

    public SuccessTaskListener(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        this.listener = onSuccessListener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(c<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new SuccessRunnable(task));
        }
    }
}
