/*
 * Listens to a notice dialog on the scan screen. A click and a dismiss both clear the stored
 * first-use flag. A click then opens the scan help activity. A dismiss clears the activity's
 * notice-showing flag and posts the activity's notice-dismissed handling to the UI thread.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import android.content.Intent;

import com.baidu.wenku.newscanmodule.help.listener.NoticeBootDialogShowListener;
import com.baidu.wenku.newscanmodule.help.view.NewScanHelpActivity;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NoticeDialogListener implements NoticeBootDialogShowListener {
    public final NewScanActivity activity;

    public NoticeDialogListener(NewScanActivity startScanActivity) {
        this.activity = startScanActivity;
    }

    @Override // com.baidu.wenku.newscanmodule.help.listener.NoticeBootDialogShowListener
    public void onClick() {
        // The flag defaults to true when absent, so the false value is written on the first click
        // or dismiss, and later calls skip the write.
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("new_scan_first_use", true)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("new_scan_first_use", false);
        }
        Intent intent = new Intent(this.activity, NewScanHelpActivity.class);
        this.activity.startActivity(intent);
    }

    @Override // com.baidu.wenku.newscanmodule.help.listener.NoticeBootDialogShowListener
    public void onDismiss() {
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("new_scan_first_use", true)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("new_scan_first_use", false);
        }
        // Cleared before the runnable is posted, so the flag is already false whenever that
        // runnable runs.
        NewScanActivity.setNoticeDialogShowing(this.activity, false);
        ThreadHelper.runTaskOnUiThread(new ScanModeApplyRunnable(this));
    }
}
