/*
 * Runnable posted by buyVipCommand for a logged-in user; it calls submitPurchaseFromCommand, which
 * saves the pay channel id and sends the full command to the share dialog router's shareDocument.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class VipPurchaseTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final H5RequestCommand command;

    VipPurchaseTask(H5PayController controller, Activity activity, H5RequestCommand command) {
        this.controller = controller;
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        H5PayController.submitPurchaseFromCommand(controller, activity, command);
    }
}
