/*
 * Runnable posted by purchaseGoodsDetails for a logged-in user; it chooses the pay source and
 * forwards the command's trade and goods fields to launchPaymentDetails, which acts only if the
 * activity is a PaymentDispatcher.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class DetailPurchaseTask implements Runnable {
    private final H5PayController controller;
    private final H5RequestCommand command;
    private final Activity activity;

    DetailPurchaseTask(H5PayController controller, H5RequestCommand command, Activity activity) {
        this.controller = controller;
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void run() {
        String payParams = command.vipPaySource;
        // An empty or null vipPaySource falls back to paySource.
        if (TextUtils.isEmpty(payParams)) {
            payParams = command.paySource;
        }
        H5PayController.launchPaymentDetails(controller, activity, command.tradeId, command.goodsId,
                command.goodsType, command.goodsPrice, command.goodsName, payParams,
                command.btnClickSource);
    }
}
