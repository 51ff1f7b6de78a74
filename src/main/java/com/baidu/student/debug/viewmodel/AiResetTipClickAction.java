package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

/**
 * Sends the reset-tip click to the view model captured at construction.
 */
public final class AiResetTipClickAction implements Action {
    public final DebugAiViewModel viewModel;

    public AiResetTipClickAction(DebugAiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugAiViewModel.onResetTipClick(this.viewModel);
    }
}
