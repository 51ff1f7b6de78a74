/*
 * Action that, on each call, asks the captured DebugAiViewModel for its reset-tip command and
 * executes it.
 */
package com.baidu.student.debug.viewmodel;

import com.baidu.kc.mvvm.binding.callback.Action;
import org.json.JSONException;

public final class AiResetTipClickAction implements Action {
    public final DebugAiViewModel viewModel;

    public AiResetTipClickAction(DebugAiViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void call() throws JSONException {
        // The getter is called at click time rather than cached, so whatever command it returns
        // then is run.
        this.viewModel.getResetTipBtnClick().execute();
    }
}
