package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Shows the processing dialog with its message on the activity, or dismisses the one shown.
 */
class ProcessingDialogTask implements Runnable {

    private static final String TAG = "aps_processing_dialog";

    private final Activity activity;
    private final boolean visible;
    private final String msg;

    ProcessingDialogTask(Activity activity, boolean visible, String msg) {
        this.activity = activity;
        this.visible = visible;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        DialogHelper.ProcessingDialog shown = (DialogHelper.ProcessingDialog) fm.findFragmentByTag(TAG);
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
        if (visible) {
            DialogHelper.ProcessingDialog dialog = new DialogHelper.ProcessingDialog(activity);
            dialog.setMessage(msg);
            dialog.show(fm, TAG);
        }
    }
}
