// Stand-in for Huawei's task library (com.huawei.hmf.tasks): the task type and its listeners.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

/** A task whose result comes later. */
public abstract class c<TResult> {
    public abstract c<TResult> a(OnCompleteListener<TResult> listener);

    public abstract c<TResult> a(OnFailureListener listener);

    public abstract c<TResult> a(OnSuccessListener<TResult> listener);

    public abstract c<TResult> a(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
