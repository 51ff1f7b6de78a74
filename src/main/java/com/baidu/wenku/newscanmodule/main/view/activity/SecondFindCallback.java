/*
 * Success callback that schedules the activity's lookup task on the UI thread after 300 ms,
 * re-enables scanning on the scan view when one exists, and then tells the activity that lookup is
 * ready.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

public class SecondFindCallback extends CodedCallback {
    public final NewScanActivity activity;

    public SecondFindCallback(NewScanActivity startScanActivity) {
        this.activity = startScanActivity;
    }

    @Override // com.baidu.wenku.netcomponent.callback.NetCallback
    public void onSuccess(int statusCode, String response) {
        ThreadHelper.scheduleTaskOnUiThread(this.activity.findWordTask, 300L);
        if (NewScanActivity.getScanView(this.activity) != null) {
            NewScanActivity.getScanView(this.activity).setScanEnabled(true);
        }
        NewScanActivity.onFindWordReady(this.activity);
    }
}
