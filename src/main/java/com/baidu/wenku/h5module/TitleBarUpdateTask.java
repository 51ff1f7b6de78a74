/*
 * Runnable queued by onEvent for type 4. On the UI thread it passes the view's title text views
 * and the command to the handler's shared helper setTitles, which touches views and so must not
 * run off that thread.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class TitleBarUpdateTask implements Runnable {
    public final H5RequestCommand command;
    public final H5BridgeEventHandler owner;
    public final BridgeView view;

    public TitleBarUpdateTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView, H5RequestCommand h5RequestCommand) {
        this.owner = h5BridgeEventHandler;
        this.view = bridgeView;
        this.command = h5RequestCommand;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.actionHelper.setTitles(this.view.getTitleView(), this.command);
    }
}
