/*
 * Hands each value from an observed LiveData, with the fragment given at construction, to
 * TaskCenterFragment.onViewRefresh.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ViewRefreshObserver implements Observer {
    public final TaskCenterFragment fragment;

    public ViewRefreshObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unit carries no data, so the emission acts only as a signal.
        TaskCenterFragment.onViewRefresh(fragment, (Unit) value);
    }
}
