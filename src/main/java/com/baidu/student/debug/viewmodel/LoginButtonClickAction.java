/*
 * Action that forwards each call, together with the DebugLoginViewModel captured at construction,
 * to the static onLoginBtnClick handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class LoginButtonClickAction implements Action {
    public final DebugLoginViewModel viewModel;

    public LoginButtonClickAction(DebugLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugLoginViewModel.onLoginBtnClick(this.viewModel);
    }
}
