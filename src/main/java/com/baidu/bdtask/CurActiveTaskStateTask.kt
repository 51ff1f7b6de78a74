/*
 * A field-free singleton whose invocation returns TaskManager's current active task state, which
 * may be null.
 */
package com.baidu.bdtask

object CurActiveTaskStateTask : () -> TaskState? {
    override fun invoke(): TaskState? {
        return TaskManager.getInstance().getCurActiveTaskState()
    }
}
