/*
 * Adapts a ParamsBaseListener to the confirm/cancel pair. Confirming clears the static
 * popup-showing flag, reports success (0, 0) to the wrapped listener if there is one, then
 * dismisses the popup; cancelling only dismisses it.
 */
package com.baidu.student.onlinewenku.view.widget;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public final class SourceDocView$10 implements SourceDocView.ConfirmBtnListener {
    public final ParamsBaseListener val$listener;

    public SourceDocView$10(ParamsBaseListener paramsBaseListener) {
        this.val$listener = paramsBaseListener;
    }

    @Override
    public final void onConfirmBtnClick() {
        SourceDocView.setPopShowing(false);
        if (this.val$listener != null) {
            this.val$listener.onSuccess(0, 0);
        }
        SourceDocView.dissmissPop();
    }

    @Override
    public final void onCancelBtnClick() {
        SourceDocView.dissmissPop();
    }
}
