// Stand-in for Huawei's task library (com.huawei.hmf.tasks): the task type and its listeners.
package com.huawei.hmf.tasks;

/** A listener queued on a task until it completes. */
public interface b<TResult> {
    void onComplete(c<TResult> task);
}
