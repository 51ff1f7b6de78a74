/*
 * Runnable that purchaseGoodsDetails posts to the UI thread on a fast double click; it shows a
 * short toast with a fixed message and starts no purchase.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import component.toolkit.utils.toast.WenkuToast;

class DetailFastClickToastTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;

    DetailFastClickToastTask(H5PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        WenkuToast.showShort(activity, "操作过快");
    }
}
