package com.baidu.wenku.h5module;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class AdsClickTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final H5RequestCommand command;
    private final BridgeView view;

    AdsClickTask(H5BridgeEventHandler handler, H5RequestCommand command, BridgeView view) {
        this.handler = handler;
        this.command = command;
        this.view = view;
    }

    @Override
    public void run() {
        String url = this.command.adsClickData;
        // A null or empty adsClickData opens nothing. Any other value goes to openRouterUrl as-is.
        if (!TextUtils.isEmpty(url)) {
            this.handler.openRouterUrl(this.view.getMContext(), url);
        }
    }
}
