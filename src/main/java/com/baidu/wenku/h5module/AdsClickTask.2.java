package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class AdsClickTask implements Runnable {
    private final H5PayController controller;
    private final H5RequestCommand command;
    private final Activity activity;

    AdsClickTask(H5PayController controller, H5RequestCommand command, Activity activity) {
        this.controller = controller;
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void run() {
        String adClickData = command.adsClickData;
        // When adsClickData is null or empty, payHelper is not called at all.
        if (!TextUtils.isEmpty(adClickData)) {
            controller.payHelper.requestLogin(activity, adClickData);
        }
    }
}
