/*
 * Network-check callback that starts continuous word finding. On success it records the find time,
 * posts findWordTask to the UI thread after 500 ms and turns on the dialog's find switch.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

public class NewScanActivity$13 extends CodedCallback {
    public final NewScanActivity activity;

    public NewScanActivity$13(NewScanActivity newScanActivity) {
        super();
        this.activity = newScanActivity;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int i, String str) {
        NewScanActivity.setLastFindTime(this.activity, System.currentTimeMillis());
        ThreadHelper.scheduleTaskOnUiThread(this.activity.findWordTask, 500);
        // The dialog may be null, so it is checked. Unlike NewScanActivity$1$1, no animation
        // starts here and no running find is stopped first.
        if (NewScanActivity.getChooseDialog(this.activity) != null) {
            NewScanActivity.getChooseDialog(this.activity).startFindWordOrNot(true);
        }
    }
}
