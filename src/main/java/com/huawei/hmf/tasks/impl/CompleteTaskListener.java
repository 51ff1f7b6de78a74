/*
 * Wraps a completion callback so it runs on a chosen executor once a task finishes, whatever its
 * outcome. onComplete hands the task to the executor inside a CompleteRunnable, and cancel clears
 * the callback. Both cancel and the runnable take the same lock, and the runnable checks for null
 * under it, so a cancel that lands before a queued runnable runs suppresses the callback.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.b;
import com.huawei.hmf.tasks.c;

import java.util.concurrent.Executor;

public final class CompleteTaskListener<TResult> implements b<TResult> {
    public Executor executor;
    public Object lock = new Object();
    public OnCompleteListener<TResult> listener;

    public final class CompleteRunnable implements Runnable {
        public final c task;

        public CompleteRunnable(c task) {
            this.task = task;
        }

        @Override
        public final void run() {
            synchronized (CompleteTaskListener.this.lock) {
                if (CompleteTaskListener.this.listener != null) {
                    CompleteTaskListener.this.listener.onComplete(this.task);
                }
            }
        }
    }

    public CompleteTaskListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        this.listener = onCompleteListener;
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
        // There is no outcome check here, so success, failure and cancellation all reach the
        // callback.
        this.executor.execute(new CompleteRunnable(task));
    }
}
