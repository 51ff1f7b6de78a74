/*
 * Click handler tied to one item position of a bottom sheet dialog; it fixes the dialog and
 * position at construction and passes both, with the clicked view, to the dialog's static
 * dispatchItemClick.
 */
package com.baidu.student.passnote.main.detail.dialog;

import android.view.View;

public final class PassNoteDetailBottomSheetDialogClickListener implements View.OnClickListener {
    public final PassNoteDetailBottomSheetDialog dialog;
    public final int position;

    public PassNoteDetailBottomSheetDialogClickListener(PassNoteDetailBottomSheetDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PassNoteDetailBottomSheetDialog.dispatchItemClick(this.dialog, this.position, v);
    }
}
