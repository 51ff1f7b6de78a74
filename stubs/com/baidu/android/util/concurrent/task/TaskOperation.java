// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.concurrent.task;

public class TaskOperation {
    private Object[] taskParams;

    public Object[] getTaskParams() {
        return taskParams;
    }

    public void setTaskParams(Object[] taskParams) {
        this.taskParams = taskParams;
    }
}
