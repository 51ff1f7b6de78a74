// Stand-in for Huawei's task library (com.huawei.hmf.tasks): the task type and its listeners.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(c<TResult> task);
}
