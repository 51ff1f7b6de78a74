/*
 * UI-thread step of payWithChannel for a logged-in user: it picks the pay source and hands the
 * goods id, goods type and click source to the share dialog router's shareLink.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

class ChannelPurchaseTask implements Runnable {
    private final H5PayController controller;
    private final H5RequestCommand command;
    private final Activity activity;

    ChannelPurchaseTask(H5PayController controller, H5RequestCommand command, Activity activity) {
        this.controller = controller;
        this.command = command;
        this.activity = activity;
    }

    @Override
    public void run() {
        String payParams = command.vipPaySource;
        // vipPaySource wins when non-empty; for example vipPaySource "" and paySource "p" sends
        // "p".
        if (TextUtils.isEmpty(payParams)) {
            payParams = command.paySource;
        }
        BusinessServiceHub.getInstance()
                .getShareDialogRouter()
                .shareLink(activity, command.goodsId, command.goodsType, payParams, command.btnClickSource);
    }
}
