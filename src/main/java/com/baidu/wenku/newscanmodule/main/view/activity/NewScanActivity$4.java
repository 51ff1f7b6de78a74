/*
 * Positive-button listener for a message dialog. Confirming resets all scan state first and then
 * restarts the scan animation.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.base.view.widget.MessageDialog;

public class NewScanActivity$4 implements MessageDialog.PositiveClickListener {
    public final NewScanActivity activity;

    public NewScanActivity$4(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void onPositiveClick() {
        this.activity.resetAllStatus();
        NewScanActivity.triggerStartAnim(this.activity);
    }
}
