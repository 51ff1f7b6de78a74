package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

import component.toolkit.utils.toast.WenkuToast;

public class FastClickToastTask implements Runnable {
    public final H5BridgeEventHandler owner;
    public final BridgeView view;

    public FastClickToastTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView) {
        this.owner = h5BridgeEventHandler;
        this.view = bridgeView;
    }

    @Override // java.lang.Runnable
    public void run() {
        WenkuToast.showShort(this.view.getMContext(), "操作过快");
    }
}
