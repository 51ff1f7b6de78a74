package com.baidu.wenku.uniformbusinesscomponent.model.taskentity;

/**
 * A task of the task center, named by its task type. The task service creates it from the type
 * and runs it when it can be done.
 */
public abstract class TaskBase {
    private final String taskName;

    public TaskBase(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public abstract void execute();

    public abstract boolean canExecute();
}
