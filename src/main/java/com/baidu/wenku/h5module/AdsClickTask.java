/*
 * Runnable that opens the ad click URL carried by an H5 command. The constructor used picks the
 * path: the bridge handler opens it as a router URL in the view's context, or the pay controller's
 * helper requests login with it.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class AdsClickTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final H5RequestCommand command;
    private final BridgeView view;
    private final H5PayController controller;
    private final Activity activity;

    /**
     * Bridge mode leaves controller null, so the handler must be non-null or run would fall
     * through to the controller branch.
     */
    AdsClickTask(H5BridgeEventHandler handler, H5RequestCommand command, BridgeView view) {
        this.handler = handler;
        this.command = command;
        this.view = view;
        this.controller = null;
        this.activity = null;
    }

    AdsClickTask(H5PayController controller, H5RequestCommand command, Activity activity) {
        this.handler = null;
        this.command = command;
        this.view = null;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = this.command.adsClickData;
        // A null or empty URL makes the task do nothing.
        if (!TextUtils.isEmpty(url)) {
            if (this.handler != null) {
                this.handler.openRouterUrl(this.view.getMContext(), url);
            } else {
                this.controller.payHelper.requestLogin(this.activity, url);
            }
        }
    }
}
