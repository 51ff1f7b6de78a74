/*
 * Runnable that shows a short toast with a fixed message about acting too fast, in the view's
 * context; each run shows it again.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

import component.toolkit.utils.toast.WenkuToast;

final class ShowToastAltTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;

    ShowToastAltTask(H5BridgeEventHandler handler, BridgeView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        WenkuToast.showShort(this.view.getMContext(), "操作过快");
    }
}
