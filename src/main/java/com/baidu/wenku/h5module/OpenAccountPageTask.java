/*
 * Runnable that launches a page through the service locator's page launcher, using the view's
 * context and the URL the business page config returns for 5.
 */
package com.baidu.wenku.h5module;

import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

final class OpenAccountPageTask implements Runnable {
    private final H5BridgeEventHandler handler;
    private final BridgeView view;

    OpenAccountPageTask(H5BridgeEventHandler handler, BridgeView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        // The URL is looked up on each run, so the page config is read when the task runs, not
        // when it is built.
        ServiceLocator.getInstance().getPageLauncher().launch(
                this.view.getMContext(),
                BusinessServiceHub.getInstance().getPageConfig().getPageUrl(5));
    }
}
