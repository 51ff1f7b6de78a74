/*
 * Action that forwards each call, with the DebugViewModel captured at construction, to the static
 * openLoginFragment handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class OpenLoginAction implements Action {
    public final DebugViewModel viewModel;

    public OpenLoginAction(DebugViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugViewModel.openLoginFragment(this.viewModel);
    }
}
