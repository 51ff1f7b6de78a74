/*
 * Turns each emission of an observed LiveData into a call to TaskCenterFragment.onTaskDataRefresh,
 * passing the stored fragment.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class TaskDataRefreshObserver implements Observer {
    public final TaskCenterFragment fragment;

    public TaskDataRefreshObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Any value that is not Unit or null throws ClassCastException here.
        TaskCenterFragment.onTaskDataRefresh(fragment, (Unit) value);
    }
}
