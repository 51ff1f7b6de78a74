/*
 * Runnable that hides the choose dialog with the flag false, so the hide can be posted and run
 * later.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

public class NewScanActivity$14 implements Runnable {
    public final NewScanActivity activity;

    public NewScanActivity$14(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void run() {
        NewScanActivity.triggerHideChooseDialog(this.activity, false);
    }
}
