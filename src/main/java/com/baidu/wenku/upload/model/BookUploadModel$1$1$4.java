/*
 * Posted to the UI thread on a code 11 reply: closes the loading dialog, then shows the short
 * illegal_param toast through the app context, so no activity is needed.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class BookUploadModel$1$1$4 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$4(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getAppService()
                .closeLoadingDialog();
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.illegal_param);
    }
}
