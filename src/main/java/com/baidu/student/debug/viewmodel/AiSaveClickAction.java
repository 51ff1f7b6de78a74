/*
 * Action that forwards each call, together with the DebugAiViewModel captured at construction, to
 * the static onSaveClick handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class AiSaveClickAction implements Action {
    public final DebugAiViewModel viewModel;

    public AiSaveClickAction(DebugAiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugAiViewModel.onSaveClick(this.viewModel);
    }
}
