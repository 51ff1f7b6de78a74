/*
 * Runnable posted to the UI thread by handleAdsUrlClick that passes a command's ad click data to
 * the controller's openUrl, which reports it to the ads service.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class AdsUrlTask implements Runnable {
    private final H5PayController controller;
    private final H5RequestCommand command;
    private final Activity activity;

    AdsUrlTask(H5PayController controller, H5RequestCommand command, Activity activity) {
        this.controller = controller;
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void run() {
        String adClickData = command.adsClickData;
        // Null or empty ad data is skipped, so no report is made at all.
        if (!TextUtils.isEmpty(adClickData)) {
            controller.openUrl(activity, adClickData);
        }
    }
}
