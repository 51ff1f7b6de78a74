/*
 * Runnable that shows the short toast "操作过快". It can be built from a bridge handler and view, or
 * from a pay controller and an activity. run() takes its context from the bridge view's activity
 * when a view was given, and from the stored activity otherwise.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Toast shown on a fast double click; from H5PayController (buyGoods) that purchase is dropped.
 */
public class FastClickToastTask implements Runnable {
    public final H5BridgeEventHandler owner;
    public final BridgeView view;
    private final H5PayController controller;
    private final Activity activity;

    public FastClickToastTask(H5BridgeEventHandler h5BridgeEventHandler, BridgeView bridgeView) {
        this.owner = h5BridgeEventHandler;
        this.view = bridgeView;
        this.controller = null;
        this.activity = null;
    }

    FastClickToastTask(H5PayController controller, Activity activity) {
        this.owner = null;
        this.view = null;
        this.controller = controller;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each constructor fills only one source: the bridge form leaves activity null, and the
        // controller form leaves view null. This test picks the one that is set.
        if (this.view != null) {
            WenkuToast.showShort(this.view.getMContext(), "操作过快");
        } else {
            WenkuToast.showShort(activity, "操作过快");
        }
    }
}
