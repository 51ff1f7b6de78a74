/*
 * Runnable that defers a cache-clear request: when run, it passes the bridge view's context and
 * the stored command to the handler's commandDispatcher.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class ClearCacheTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final BridgeView bridgeView;
    public final H5RequestCommand command;

    public ClearCacheTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView, H5RequestCommand h5RequestCommand) {
        this.handler = h5BridgeEventHandler;
        this.bridgeView = bridgeView;
        this.command = h5RequestCommand;
    }

    @Override
    public void run() {
        // getMContext is read when the task runs, not when it is built.
        this.handler.commandDispatcher.clearCache(this.bridgeView.getMContext(), this.command);
    }
}
