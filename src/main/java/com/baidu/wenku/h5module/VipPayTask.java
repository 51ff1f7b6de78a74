/*
 * Runnable that starts a payment for the command's goods id through the handler class's static
 * startPayment, along with a pay source and button click source.
 */
package com.baidu.wenku.h5module;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class VipPayTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final H5RequestCommand command;
    private final BridgeView view;

    VipPayTask(H5BridgeEventHandler handler, H5RequestCommand command, BridgeView view) {
        this.handler = handler;
        this.command = command;
        this.view = view;
    }

    @Override
    public void run() {
        // vipPaySource is used when non-empty, else paySource; a null vipPaySource also falls
        // back, the same choice PaymentRequestTask makes.
        String source = TextUtils.isEmpty(this.command.vipPaySource) ? this.command.paySource : this.command.vipPaySource;
        H5BridgeEventHandler.startPayment(this.handler, this.view, this.command.goodsId, source, this.command.btnClickSource);
    }
}
