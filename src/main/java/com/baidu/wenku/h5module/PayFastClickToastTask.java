/*
 * Runnable that payWithChannel posts on a fast double click; it shows a short toast with a fixed
 * message on the UI thread and nothing else.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import component.toolkit.utils.toast.WenkuToast;

class PayFastClickToastTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;

    PayFastClickToastTask(H5PayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        WenkuToast.showShort(activity, "操作过快");
    }
}
