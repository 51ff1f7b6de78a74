/*
 * Hands each value from an observed LiveData, with the fragment given at construction, to
 * TaskCenterFragment.onGuideSignRequest.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class GuideSignObserver implements Observer {
    public final TaskCenterFragment fragment;

    public GuideSignObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Any value that is not Unit or null throws ClassCastException here.
        TaskCenterFragment.onGuideSignRequest(fragment, (Unit) value);
    }
}
