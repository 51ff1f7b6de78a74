package com.baidu.bdtask.ctrl;

import com.baidu.bdtask.callback.TaskCallback;
import com.baidu.bdtask.ctrl.model.TaskStatus;
import com.baidu.bdtask.model.info.TaskInfo;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One registered task: its info, its status and the callbacks that hear it.
 */
public class SubTaskState {
    private final TaskInfo taskInfo;
    private TaskStatus taskStatus;
    private final Set<TaskCallback> callbacks = new LinkedHashSet<>();

    public SubTaskState(TaskInfo taskInfo, TaskStatus taskStatus, TaskCallback callback) {
        this.taskInfo = taskInfo;
        this.taskStatus = taskStatus;
        addCallback(callback);
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public synchronized void addCallback(TaskCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** A copy, so a callback may register or leave while the set is walked. */
    public synchronized Set<TaskCallback> getCallbacks() {
        return new LinkedHashSet<>(callbacks);
    }

    /** Lets go of the callbacks and the counted keys. */
    public synchronized void clear() {
        callbacks.clear();
        taskStatus.getProcess().clear();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("taskInfo", taskInfo.toJson()).put("taskStatus", taskStatus.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
