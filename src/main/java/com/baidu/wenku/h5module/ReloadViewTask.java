/*
 * Runnable that dismisses loading by passing the bridge view's loading and empty views to H5Tools.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class ReloadViewTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final BridgeView bridgeView;

    public ReloadViewTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView) {
        this.handler = h5BridgeEventHandler;
        this.bridgeView = bridgeView;
    }

    @Override
    public void run() {
        // Both views are fetched when the task runs, so the bridge view must be non-null then.
        H5Tools.getInstance().dismissLoading(this.bridgeView.getLoadingView(), this.bridgeView.getEmptyView());
    }
}
