/*
 * Runnable that reports an ad click: when run, it takes the command's adsClickData and passes it
 * with the bridge view's context to the dispatcher's trackAdsClick.
 */
package com.baidu.wenku.h5module;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

public class NavigateTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final H5RequestCommand command;
    public final BridgeView bridgeView;

    public NavigateTask(H5BridgeEventHandler h5BridgeEventHandler, H5RequestCommand h5RequestCommand, BridgeView bridgeView) {
        this.handler = h5BridgeEventHandler;
        this.command = h5RequestCommand;
        this.bridgeView = bridgeView;
    }

    @Override
    public void run() {
        String str = this.command.adsClickData;
        // TextUtils.isEmpty treats null and "" alike, so commands without click data report
        // nothing.
        if (!TextUtils.isEmpty(str)) {
            this.handler.commandDispatcher.trackAdsClick(this.bridgeView.getMContext(), str);
        }
    }
}
