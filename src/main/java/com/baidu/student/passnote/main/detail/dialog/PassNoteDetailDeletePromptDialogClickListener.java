/*
 * Click handler that captures one delete prompt dialog at construction and routes each click, with
 * the clicked view, to that dialog's static handleClick method.
 */
package com.baidu.student.passnote.main.detail.dialog;

import android.view.View;

public final class PassNoteDetailDeletePromptDialogClickListener implements View.OnClickListener {
    public final PassNoteDetailDeletePromptDialog dialog;

    public PassNoteDetailDeletePromptDialogClickListener(PassNoteDetailDeletePromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PassNoteDetailDeletePromptDialog.handleClick(this.dialog, v);
    }
}
