/*
 * Runnable that passes the command to the handler's action helper together with the view's context
 * and web view, both read from the view when the task runs rather than at construction.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class WebViewCommandTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    WebViewCommandTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        handler.actionHelper.handleWebViewCommand(
                this.view.getMContext(),
                this.view.getWebView(),
                command);
    }
}
