/*
 * Hands each value from an observed LiveData, with the fragment given at construction, to
 * TaskCenterFragment.onBackPressed.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class BackPressedObserver implements Observer {
    public final TaskCenterFragment fragment;

    public BackPressedObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast throws unless the source emits Unit, or null.
        TaskCenterFragment.onBackPressed(fragment, (Unit) value);
    }
}
