/*
 * Runnable that lets type 3 in onEvent defer the paid-document prompt to the UI thread. It keeps
 * the handler, view, command and header type, and on run passes the view's activity, the command
 * and the header type to the handler's helper.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class OpenBookTask implements Runnable {
    public final H5RequestCommand command;
    public final H5BridgeEventHandler owner;
    /**
     * Header type from onEvent, passed through unchanged.
     */
    public final int value;
    public final BridgeView view;

    public OpenBookTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView, H5RequestCommand h5RequestCommand, int i) {
        this.owner = h5BridgeEventHandler;
        this.view = bridgeView;
        this.command = h5RequestCommand;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.actionHelper.openPayDocPrompt(this.view.getMContext(), this.command, this.value);
    }
}
