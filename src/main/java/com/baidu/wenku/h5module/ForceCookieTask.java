/*
 * Runnable that logs a message and then has the handler's action helper force-set cookies for the
 * view's web view, using the view's context.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

final class ForceCookieTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;

    ForceCookieTask(H5BridgeEventHandler handler, BridgeView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        LogUtils2.e("调用强制种cookie");
        this.handler.actionHelper.forceSetCookie(this.view.getMContext(), this.view.getWebView());
    }
}
