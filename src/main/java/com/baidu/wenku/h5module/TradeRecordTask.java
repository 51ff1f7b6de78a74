/*
 * Runnable that opens the pay page for the command's trade by passing handler, view, trade id, pay
 * source and button click source to the handler class's static openPayPage.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class TradeRecordTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    TradeRecordTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        // Unlike the VIP and detail payment tasks, paySource is passed as is, with no vipPaySource
        // fallback.
        H5BridgeEventHandler.openPayPage(this.handler, this.view, this.command.tradeId, this.command.paySource, this.command.btnClickSource);
    }
}
