/*
 * Posted by the notice dialog's dismiss handler; it reaches the activity through that listener's
 * field and calls its notice-dismissed hook.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

public class ScanModeApplyRunnable implements Runnable {
    public final NoticeDialogListener owner;

    public ScanModeApplyRunnable(NoticeDialogListener listener) {
        this.owner = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        NewScanActivity.onNoticeDialogDismissed(this.owner.activity);
    }
}
