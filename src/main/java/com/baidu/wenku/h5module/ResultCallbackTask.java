/*
 * Runnable that delivers a response string to the handler's commandDispatcher.handleResult for the
 * stored command and the bridge view's web view.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class ResultCallbackTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final H5RequestCommand command;
    public final BridgeView bridgeView;
    public final String response;

    public ResultCallbackTask(H5BridgeEventHandler h5BridgeEventHandler, H5RequestCommand h5RequestCommand, BridgeView bridgeView, String str) {
        this.handler = h5BridgeEventHandler;
        this.command = h5RequestCommand;
        this.bridgeView = bridgeView;
        this.response = str;
    }

    @Override
    public void run() {
        // The web view is read from the bridge view when the task runs, not fixed at construction.
        this.handler.commandDispatcher.handleResult(this.command, this.bridgeView.getWebView(), this.response);
    }
}
