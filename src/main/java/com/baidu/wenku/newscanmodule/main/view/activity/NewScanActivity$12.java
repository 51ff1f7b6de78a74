/*
 * Resets the find flags, triggers autofocus and, if a presenter exists, clears its find state and
 * schedules a new find with a delay of 500. That is shorter than the 700 used in
 * NewScanActivity$11.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

public class NewScanActivity$12 implements Runnable {
    public final NewScanActivity activity;

    public NewScanActivity$12(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void run() {
        NewScanActivity.triggerResetFindFlags(this.activity);
        NewScanActivity.triggerAutoFocus(this.activity);
        // The flag reset and autofocus run without a presenter; only the rescheduling needs one.
        if (NewScanActivity.getScanPresenter(this.activity) != null) {
            NewScanActivity.getScanPresenter(this.activity).resetFindState();
            NewScanActivity.getScanPresenter(this.activity).setFindDelay(500);
            NewScanActivity.getScanPresenter(this.activity).scheduleFindWord(this.activity);
        }
    }
}
