/*
 * Runnable that starts a payment for the command's trade and goods details through the handler
 * class's static startPaymentWithDetails.
 */
package com.baidu.wenku.h5module;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class PaymentRequestTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final H5RequestCommand command;
    private final BridgeView view;

    PaymentRequestTask(H5BridgeEventHandler handler, H5RequestCommand command, BridgeView view) {
        this.handler = handler;
        this.command = command;
        this.view = view;
    }

    @Override
    public void run() {
        // A non-empty vipPaySource wins; null or empty falls back to paySource, so vipPaySource ""
        // with paySource "a" passes "a".
        String source = TextUtils.isEmpty(this.command.vipPaySource) ? this.command.paySource : this.command.vipPaySource;
        // Arguments are positional; keep their order matched to the parameter list of
        // startPaymentWithDetails.
        H5BridgeEventHandler.startPaymentWithDetails(
                this.handler,
                this.view,
                this.command.tradeId,
                this.command.goodsId,
                this.command.goodsType,
                this.command.goodsPrice,
                this.command.goodsName,
                source,
                this.command.btnClickSource);
    }
}
