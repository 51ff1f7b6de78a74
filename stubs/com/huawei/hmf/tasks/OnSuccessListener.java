// Stand-in for Huawei's task library (com.huawei.hmf.tasks): the task type and its listeners.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
