/*
 * Runnable that asks the handler's action helper to refresh fortune state from the command, giving
 * it the view's web view, context and fortune text view.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class WebViewFortuneTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    WebViewFortuneTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        // Here the web view comes first and the context second, the reverse of the other helper
        // calls, which take the context first.
        this.handler.actionHelper.refreshFortune(
                this.view.getWebView(),
                this.view.getMContext(),
                command,
                this.view.getFortuneTextView());
    }
}
