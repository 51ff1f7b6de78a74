/*
 * Runnable posted by buyGoods once the user is logged in; on the UI thread it goes through
 * buyGoodsWithCommand to the controller's private launchGoodsPurchase, which passes goods id and
 * type to the share dialog router.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class GoodsPurchaseTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final H5RequestCommand command;

    GoodsPurchaseTask(H5PayController controller, Activity activity, H5RequestCommand command) {
        this.controller = controller;
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        // if user is already login
        H5PayController.buyGoodsWithCommand(controller, activity, command);
    }
}
