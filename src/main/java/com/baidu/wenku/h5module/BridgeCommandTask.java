/*
 * Runnable that defers a goods purchase: when run, it hands its stored handler, view and command
 * to the handler class's static purchase method, and nothing happens before that.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class BridgeCommandTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    BridgeCommandTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        H5BridgeEventHandler.purchaseGoods(handler, view, command);
    }
}
