/*
 * Runnable that, when run, switches the bridge view to its error view.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class FinishTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final BridgeView bridgeView;

    public FinishTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView) {
        this.handler = h5BridgeEventHandler;
        this.bridgeView = bridgeView;
    }

    @Override
    public void run() {
        // A null bridge view makes the task a no-op instead of throwing.
        if (this.bridgeView != null) {
            this.bridgeView.showErrorView();
        }
    }
}
