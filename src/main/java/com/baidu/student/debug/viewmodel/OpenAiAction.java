/*
 * Action that forwards each call, with the DebugViewModel captured at construction, to the static
 * openAiFragment handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class OpenAiAction implements Action {
    public final DebugViewModel viewModel;

    public OpenAiAction(DebugViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugViewModel.openAiFragment(this.viewModel);
    }
}
