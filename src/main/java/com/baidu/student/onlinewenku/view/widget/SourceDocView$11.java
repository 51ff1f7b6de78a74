/*
 * Negative-button handler for a VipReCallDialog that only dismisses the SourceDocView popup; a
 * positive click does nothing here.
 */
package com.baidu.student.onlinewenku.view.widget;

import com.baidu.wenku.base.view.widget.VipReCallDialog;

public final class SourceDocView$11 implements VipReCallDialog.NegativeClickListener {
    public SourceDocView$11() {
    }

    @Override
    public final void onNegativeClick() {
        SourceDocView.dissmissPop();
    }

    @Override
    public final void onPositiveClick() {
    }
}
