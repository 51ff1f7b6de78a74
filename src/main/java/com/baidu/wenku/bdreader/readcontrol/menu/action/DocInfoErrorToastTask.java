/*
 * Runnable that shows a short toast with the document-info error text, taken from the application
 * context in the service locator, so the message can be shown whenever the task is run.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class DocInfoErrorToastTask implements Runnable {

    private final BookPageController bookPageController;

    public DocInfoErrorToastTask(final BookPageController bookPageController) {
        this.bookPageController = bookPageController;
    }

    @Override
    public void run() {
        // getText returns a CharSequence, so any styling in the string resource is kept.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                ServiceLocator.getInstance().getAppService().getAppContext()
                        .getText(R.string.doc_info_error));
    }

}
