/*
 * Hands each PageStateView.ViewType emitted by an observed LiveData, with the fragment given at
 * construction, to TaskCenterFragment.onPageStateChanged.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import com.baidu.kc.mvvm.widget.PageStateView;

public final class PageStateObserver implements Observer {
    public final TaskCenterFragment fragment;

    public PageStateObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast accepts only a ViewType or null, and throws for anything else.
        TaskCenterFragment.onPageStateChanged(fragment, (PageStateView.ViewType) value);
    }
}
