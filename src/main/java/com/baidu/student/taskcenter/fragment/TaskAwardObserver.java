/*
 * Hands each TaskAwardModel.DataEntity emitted by an observed LiveData, with the fragment given at
 * construction, to TaskCenterFragment.onTaskAward.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;

public final class TaskAwardObserver implements Observer {
    public final TaskCenterFragment fragment;

    public TaskAwardObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast accepts only a DataEntity or null, and throws ClassCastException for anything
        // else.
        TaskCenterFragment.onTaskAward(fragment, (TaskAwardModel.DataEntity) value);
    }
}
