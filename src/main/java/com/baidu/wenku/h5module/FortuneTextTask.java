/*
 * Runnable that, when run, gives the view's fortune text view and the stored command to the
 * handler's action helper to update that text; the text view is read from the view at run time.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;

final class FortuneTextTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;
    private final H5RequestCommand command;

    FortuneTextTask(H5BridgeEventHandler handler, BridgeView view, H5RequestCommand command) {
        this.handler = handler;
        this.view = view;
        this.command = command;
    }

    @Override
    public void run() {
        this.handler.actionHelper.updateFortuneText(this.view.getFortuneTextView(), command);
    }
}
