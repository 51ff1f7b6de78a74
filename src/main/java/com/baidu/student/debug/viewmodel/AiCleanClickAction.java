/*
 * Action the binding layer calls on each trigger; it hands the DebugAiViewModel captured at
 * construction to the static onCleanClick handler.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;

public final class AiCleanClickAction implements Action {
    public final DebugAiViewModel viewModel;

    public AiCleanClickAction(DebugAiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        DebugAiViewModel.onCleanClick(this.viewModel);
    }
}
