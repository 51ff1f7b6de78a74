/*
 * Runnable that opens search for the command's searchWord through the wenku router, using the
 * bridge view's context.
 */
package com.baidu.wenku.h5module;

import android.text.TextUtils;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class ToggleTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final H5RequestCommand command;
    public final BridgeView bridgeView;

    public ToggleTask(H5BridgeEventHandler h5BridgeEventHandler, H5RequestCommand h5RequestCommand, BridgeView bridgeView) {
        this.handler = h5BridgeEventHandler;
        this.command = h5RequestCommand;
        this.bridgeView = bridgeView;
    }

    @Override
    public void run() {
        String str = this.command.searchWord;
        // A null or empty searchWord skips the search entirely.
        if (!TextUtils.isEmpty(str)) {
            // The third argument is the fixed string "0" for every search started from here.
            BusinessServiceHub.getInstance().getWenkuRouter().openSearch(this.bridgeView.getMContext(), str, "0");
        }
    }
}
