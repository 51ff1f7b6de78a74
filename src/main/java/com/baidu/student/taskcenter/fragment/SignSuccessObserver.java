/*
 * Turns each emission of an observed LiveData into a call to TaskCenterFragment.onSignSuccess,
 * passing the stored fragment.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class SignSuccessObserver implements Observer {
    public final TaskCenterFragment fragment;

    public SignSuccessObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unit carries no data, so the emission serves only as a signal.
        TaskCenterFragment.onSignSuccess(fragment, (Unit) value);
    }
}
