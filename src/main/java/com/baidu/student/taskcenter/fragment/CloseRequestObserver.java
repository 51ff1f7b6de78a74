/*
 * Turns each emission of an observed LiveData into a call to TaskCenterFragment.onCloseRequest,
 * passing the stored fragment.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class CloseRequestObserver implements Observer {
    public final TaskCenterFragment fragment;

    public CloseRequestObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unit carries no data, so the emission acts only as a signal.
        TaskCenterFragment.onCloseRequest(fragment, (Unit) value);
    }
}
