/*
 * Runnable that opens a page for the stored command through the handler's commandDispatcher.
 */
package com.baidu.wenku.h5module;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class OpenPageTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final BridgeView bridgeView;
    public final H5RequestCommand command;

    public OpenPageTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView, H5RequestCommand h5RequestCommand) {
        this.handler = h5BridgeEventHandler;
        this.bridgeView = bridgeView;
        this.command = h5RequestCommand;
    }

    @Override
    public void run() {
        // Both values are read from the bridge view when the task runs, not when it is built, and
        // cast to the types openPage takes.
        this.handler.commandDispatcher.openPage((Context) this.bridgeView.getMContext(), this.command, (WebView) this.bridgeView.getWebView());
    }
}
