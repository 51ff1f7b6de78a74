/*
 * Hands each String emitted by an observed LiveData, with the stored fragment, to
 * TaskCenterFragment.onOpenLinkRequest.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

public final class OpenLinkObserver implements Observer {
    public final TaskCenterFragment fragment;

    public OpenLinkObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A null emission passes through the cast unchanged.
        TaskCenterFragment.onOpenLinkRequest(fragment, (String) value);
    }
}
