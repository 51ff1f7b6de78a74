/*
 * Hands each value from an observed LiveData, with the fragment given at construction, to
 * TaskCenterFragment.onShowRulesRequest.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ShowRulesObserver implements Observer {
    public final TaskCenterFragment fragment;

    public ShowRulesObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast throws unless the source emits Unit, or null.
        TaskCenterFragment.onShowRulesRequest(fragment, (Unit) value);
    }
}
