/*
 * Runnable posted by purchaseWithTradeId for a logged-in user; it passes trade id, paySource and
 * click source to launchPaymentChannel, which calls shareText only when the activity is a
 * PaymentDispatcher. vipPaySource is not consulted here.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class TradePurchaseTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final H5RequestCommand command;

    TradePurchaseTask(H5PayController controller, Activity activity, H5RequestCommand command) {
        this.controller = controller;
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        H5PayController.launchPaymentChannel(controller, activity, command.tradeId, command.paySource,
                command.btnClickSource);
    }
}
