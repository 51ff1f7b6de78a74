/*
 * Runnable that shows a short toast with a fixed message about acting too fast; the view's context
 * is read only when it runs.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

import component.toolkit.utils.toast.WenkuToast;

final class ShowToastTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;

    ShowToastTask(H5BridgeEventHandler handler, BridgeView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        WenkuToast.showShort(this.view.getMContext(), "操作过快");
    }
}
