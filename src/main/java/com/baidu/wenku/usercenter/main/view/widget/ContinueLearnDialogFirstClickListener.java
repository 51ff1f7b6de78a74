/*
 * Click listener bound to one ContinueLearnDialog that hands each click, with the clicked view, to
 * the dialog class's static handleFirstClick method.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.view.View;

public final class ContinueLearnDialogFirstClickListener implements View.OnClickListener {
    public final ContinueLearnDialog dialog;

    public ContinueLearnDialogFirstClickListener(ContinueLearnDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContinueLearnDialog.handleFirstClick(this.dialog, view);
    }
}
