/*
 * Shows the doc_info_error message as a short toast through the application context;
 * LwPageController.onLoadPageFailure posts it with runTaskOnUiThread on every page load failure,
 * since toasts belong on the UI thread.
 */
package com.baidu.wenku.lwreader.reader;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ErrorToastTask implements Runnable {
    public final LwPageController controller;

    public ErrorToastTask(LwPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                ServiceLocator.getInstance().getAppService().getAppContext()
                        .getText(R.string.doc_info_error));
    }
}
