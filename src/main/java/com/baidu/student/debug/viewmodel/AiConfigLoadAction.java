/*
 * Action that passes its captured DebugAiViewModel to the static onAiConfigLoad handler each time
 * it is called.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import org.json.JSONException;

public final class AiConfigLoadAction implements Action {
    public final DebugAiViewModel viewModel;

    public AiConfigLoadAction(DebugAiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() throws JSONException {
        DebugAiViewModel.onAiConfigLoad(this.viewModel);
    }
}
