// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.concurrent.task;

public abstract class Task {
    public enum RunningStatus {
        WORK_THREAD, UI_THREAD
    }

    final RunningStatus status;

    public Task(RunningStatus status) {
        this.status = status;
    }

    /** Returns the operation for the next task, or null to stop the chain. */
    public abstract TaskOperation onExecute(TaskOperation operation);
}
