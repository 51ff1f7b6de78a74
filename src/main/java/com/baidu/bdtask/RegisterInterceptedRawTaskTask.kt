/*
 * Raw task registration that also carries a TaskInterceptor, where the raw string is non-null;
 * invoking calls the three-argument TaskManager.registerRawTask.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callback.TaskCallback
import com.baidu.bdtask.ctrl.interceptor.TaskInterceptor

class RegisterInterceptedRawTaskTask(
    private val rawTaskStr: String,
    private val taskCallback: TaskCallback,
    private val taskInterceptor: TaskInterceptor
) : () -> Unit {
    override fun invoke() {
        TaskManager.getInstance().registerRawTask(rawTaskStr, taskCallback, taskInterceptor)
    }
}
