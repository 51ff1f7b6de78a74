/*
 * Returns the scanner to plain scan mode. If a presenter exists, its scan status is set to 0, and
 * the viewfinder switches to MODE_SCAN.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.qrcodeservicecomponent.zxing.ViewfinderView;

public class NewScanActivity$10 implements Runnable {
    public final NewScanActivity activity;

    public NewScanActivity$10(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override
    public void run() {
        if (NewScanActivity.getScanPresenter(this.activity) != null) {
            NewScanActivity.getScanPresenter(this.activity).setScanStatus(0);
        }
        // Runs even when the presenter is null.
        this.activity.changeFinderMode(ViewfinderView.DecodeMode.MODE_SCAN);
    }
}
