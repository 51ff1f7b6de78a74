/*
 * Re-arms word finding and restarts the camera preview. The presenter, if present, gets a find
 * delay of 700, is enabled and schedules the next find. Find flags are then reset and the preview
 * restarts with zero delay.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

public class NewScanActivity$11 implements Runnable {
    public final NewScanActivity activity;

    public NewScanActivity$11(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void run() {
        if (NewScanActivity.getScanPresenter(this.activity) != null) {
            NewScanActivity.getScanPresenter(this.activity).setFindDelay(700);
            NewScanActivity.getScanPresenter(this.activity).setFindEnabled(true);
            NewScanActivity.getScanPresenter(this.activity).scheduleFindWord(this.activity);
        }
        NewScanActivity.triggerResetFindFlags(this.activity);
        // Called even with no presenter, so the preview restarts either way.
        this.activity.restartPreviewAfterDelay(0);
    }
}
