/*
 * Runnable that hands the stored command, with the view's context, to the handler's action helper
 * for processing; the context is fetched from the view only when the task runs.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class OrderCommandTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    OrderCommandTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        this.handler.actionHelper.handleCommand(this.view.getMContext(), this.command);
    }
}
