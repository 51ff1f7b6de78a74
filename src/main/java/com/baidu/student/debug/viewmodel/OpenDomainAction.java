/*
 * Action that forwards each call, with the DebugViewModel captured at construction, to the static
 * openDomainFragment handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class OpenDomainAction implements Action {
    public final DebugViewModel viewModel;

    public OpenDomainAction(DebugViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugViewModel.openDomainFragment(this.viewModel);
    }
}
