/*
 * Success callback that records the current time as the lookup start on the activity, schedules
 * the activity's lookup task on the UI thread after 500 ms, switches the choose dialog (if any) to
 * its running look, and then notifies the activity that lookup is ready.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

public class FirstFindCallback extends CodedCallback {
    public final NewScanActivity activity;

    public FirstFindCallback(NewScanActivity startScanActivity) {
        this.activity = startScanActivity;
    }

    @Override // com.baidu.wenku.netcomponent.callback.NetCallback
    public void onSuccess(int statusCode, String response) {
        NewScanActivity.setFindWordStartTime(this.activity, System.currentTimeMillis());
        ThreadHelper.scheduleTaskOnUiThread(this.activity.findWordTask, 500L);
        if (NewScanActivity.getChooseDialog(this.activity) != null) {
            NewScanActivity.getChooseDialog(this.activity).startFindWordOrNot(true);
        }
        NewScanActivity.onFindWordReady(this.activity);
    }
}
