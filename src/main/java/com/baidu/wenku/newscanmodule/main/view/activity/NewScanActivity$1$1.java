/*
 * Runs when the network check started by the find-word toggle succeeds. It restarts the scan
 * animation, records the last find time, and stops any find in progress. It then queues
 * findWordTask again on the UI thread after 300 ms.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

public class NewScanActivity$1$1 extends CodedCallback {
    public final NewScanActivity$1 this$1;

    public NewScanActivity$1$1(NewScanActivity$1 newScanActivity$1) {
        super();
        this.this$1 = newScanActivity$1;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int i, String str) {
        NewScanActivity.triggerStartAnim(this.this$1.activity);
        NewScanActivity.setLastFindTime(this.this$1.activity, System.currentTimeMillis());
        this.this$1.activity.stopFindWord();
        ThreadHelper.scheduleTaskOnUiThread(this.this$1.activity.findWordTask, 300);
    }
}
