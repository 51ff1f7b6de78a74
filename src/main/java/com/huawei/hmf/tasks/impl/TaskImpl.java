/*
 * Holds the one-time outcome of an asynchronous operation (a result, an exception or a
 * cancellation) and dispatches registered callbacks once that outcome is settled. Each add method
 * wraps its callback in a Complete, Failure or Success listener and passes it to enqueue. The
 * first call to setResult, setException or trySetCanceled marks the task complete, wakes any
 * threads waiting on lock and hands the task to each queued wrapper; later calls are ignored. All
 * state is guarded by lock except canceled, which is volatile so isCanceled can read it without
 * locking.
 */
package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.b;
import com.huawei.hmf.tasks.c;
import com.huawei.hmf.tasks.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends c<TResult> {
    public volatile boolean canceled;
    public boolean complete;
    public Exception exception;
    /**
     * Set to null once the listeners have been notified. enqueue checks completion under the lock
     * first, so nothing is added after that.
     */
    public List<b<TResult>> listeners = new ArrayList();
    public Object lock = new Object();
    public TResult result;

    public TaskImpl() {
    }

    // Queues the listener, or calls it at once if the task has already finished.
    private c<TResult> enqueue(b<TResult> listener) {
        boolean isComplete;
        synchronized (this.lock) {
            // The check and the add happen under one lock, so a listener cannot slip in after
            // notifyListeners has drained the list and then be missed.
            isComplete = isComplete();
            if (!isComplete) {
                this.listeners.add(listener);
            }
        }
        if (isComplete) {
            // This call is made outside the lock, and the wrapper still defers the user callback
            // to its own executor.
            listener.onComplete(this);
        }
        return this;
    }

    private void notifyListeners() {
        synchronized (this.lock) {
            // This loop runs while the caller holds lock. Each wrapper's onComplete only hands a
            // runnable to its executor, so no user callback runs directly in this loop.
            for (b<TResult> listener : this.listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }

    @Override
    public final c<TResult> a(OnCompleteListener<TResult> onCompleteListener) {
        // Delegates to the executor overload with e.aa() as the executor. The other two
        // single-argument overloads do the same.
        return a(e.aa(), onCompleteListener);
    }

    @Override
    public final c<TResult> a(OnFailureListener onFailureListener) {
        return addOnFailureListener(e.aa(), onFailureListener);
    }

    @Override
    public final c<TResult> a(OnSuccessListener<TResult> onSuccessListener) {
        return addOnSuccessListener(e.aa(), onSuccessListener);
    }

    @Override
    public final c<TResult> a(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        return enqueue(new CompleteTaskListener(executor, onCompleteListener));
    }

    public final c<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        return enqueue(new FailureTaskListener(executor, onFailureListener));
    }

    public final c<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        return enqueue(new SuccessTaskListener(executor, onSuccessListener));
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            // Only the first completion takes effect. A later setException or setResult leaves the
            // stored outcome untouched.
            if (!this.complete) {
                this.complete = true;
                this.exception = exc;
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.result = result;
                this.lock.notifyAll();
                notifyListeners();
            }
        }
    }

    public final boolean trySetCanceled() {
        synchronized (this.lock) {
            if (this.complete) {
                // Returns false rather than overwriting an outcome that is already set, for
                // example after setResult.
                return false;
            }
            this.complete = true;
            this.canceled = true;
            this.lock.notifyAll();
            notifyListeners();
            return true;
        }
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public final TResult getResult() {
        TResult value;
        synchronized (this.lock) {
            // A failed task throws its exception wrapped in a RuntimeException. A cancelled or
            // unfinished task returns result, which is still null because it was never set.
            if (this.exception == null) {
                value = this.result;
            } else {
                throw new RuntimeException(this.exception);
            }
        }
        return value;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean completed;
        synchronized (this.lock) {
            completed = this.complete;
        }
        return completed;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // A cancelled task counts as unsuccessful even though its exception is null.
            successful = this.complete && !isCanceled() && this.exception == null;
        }
        return successful;
    }
}
