/*
 * Delivers a task's exception to a failure callback on a chosen executor. onComplete filters the
 * outcome and schedules a FailureRunnable only for failures. cancel nulls the callback under the
 * lock the runnable also takes, so a cancelled listener is skipped even if its runnable was
 * already queued.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.b;
import com.huawei.hmf.tasks.c;

import java.util.concurrent.Executor;

public final class FailureTaskListener<TResult> implements b<TResult> {
    public Executor executor;
    public Object lock = new Object();
    public OnFailureListener listener;

    public final class FailureRunnable implements Runnable {
        public final c task;

        public FailureRunnable(c task) {
            this.task = task;
        }

        @Override
        public final void run() {
            synchronized (FailureTaskListener.this.lock) {
                if (FailureTaskListener.this.listener != null) {
                    FailureTaskListener.this.listener.onFailure(this.task.getException());
                }
            }
        }
    }

    public FailureTaskListener(Executor executor, OnFailureListener onFailureListener) {
        this.listener = onFailureListener;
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
        // A cancelled task is not treated as a failure, so both a successful and a cancelled task
        // skip the callback.
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new FailureRunnable(task));
        }
    }
}
