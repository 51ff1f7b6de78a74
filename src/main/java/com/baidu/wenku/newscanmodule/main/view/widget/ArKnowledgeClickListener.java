/*
 * Click handler for the AR knowledge entry; it forwards to the dialog's listener only while the
 * dialog's own clickable flag is true and a listener is set.
 */
package com.baidu.wenku.newscanmodule.main.view.widget;

import android.view.View;

public class ArKnowledgeClickListener implements View.OnClickListener {
    public final NewScanChooseDialog dialog;

    public ArKnowledgeClickListener(NewScanChooseDialog newScanDialogHidden) {
        this.dialog = newScanDialogHidden;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (NewScanChooseDialog.isDialogClickable(this.dialog) && this.dialog.listener != null) {
            this.dialog.listener.onArKnowledgeClick();
        }
    }
}
