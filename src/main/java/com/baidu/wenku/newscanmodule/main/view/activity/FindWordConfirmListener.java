/*
 * Handles the positive button of a message dialog by moving the activity into the started lookup
 * state, then passing success on to an optional callback.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class FindWordConfirmListener implements MessageDialog.PositiveClickListener {
    public final NewScanActivity activity;
    public final CodedCallback callback;

    public FindWordConfirmListener(NewScanActivity startScanActivity, CodedCallback callback) {
        this.activity = startScanActivity;
        this.callback = callback;
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.PositiveClickListener
    public void onPositiveClick() {
        // The getter is called twice, and the check only skips the label change when no dialog
        // exists; the started flag below is set either way.
        if (NewScanActivity.getChooseDialog(this.activity) != null) {
            NewScanActivity.getChooseDialog(this.activity).startFindWordOrNot(true);
        }
        NewScanActivity.setFindWordStarted(this.activity, true);
        CodedCallback callback = this.callback;
        if (callback != null) {
            // Reports code 0 with no body.
            callback.onSuccess(0, null);
        }
    }
}
