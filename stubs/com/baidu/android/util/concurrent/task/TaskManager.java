// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.concurrent.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Runs its tasks one after another, each on its own kind of thread, handing on the operation. */
public class TaskManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final List<Task> tasks = new ArrayList<>();

    public TaskManager(String name, boolean unused) {
        this.name = name;
    }

    public TaskManager next(Task task) {
        tasks.add(task);
        return this;
    }

    public void execute() {
        runFrom(0, new TaskOperation());
    }

    private void runFrom(final int index, final TaskOperation operation) {
        if (index >= tasks.size() || operation == null) {
            return;
        }
        final Task task = tasks.get(index);
        Runnable step = () -> runFrom(index + 1, task.onExecute(operation));
        if (task.status == Task.RunningStatus.UI_THREAD) {
            MAIN.post(step);
        } else {
            new Thread(step, name).start();
        }
    }
}
