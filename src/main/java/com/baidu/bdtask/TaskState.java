package com.baidu.bdtask;

import com.baidu.bdtask.ctrl.model.TaskStatus;
import com.baidu.bdtask.model.info.TaskInfo;

/**
 * A snapshot of one task handed to callers: copies, so changing it changes nothing held.
 */
public class TaskState {
    private final TaskInfo taskInfo;
    private final TaskStatus taskStatus;

    public TaskState(TaskInfo taskInfo, TaskStatus taskStatus) {
        this.taskInfo = taskInfo;
        this.taskStatus = taskStatus;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    @Override
    public String toString() {
        return "TaskState(taskInfo=" + taskInfo + ", taskStatus=" + taskStatus + ")";
    }
}
