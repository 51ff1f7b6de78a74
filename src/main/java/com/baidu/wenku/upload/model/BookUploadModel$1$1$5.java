package com.baidu.wenku.upload.model;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Code 58 means the count limit was hit. Like codes 0, 11 and 41, this task closes the loading
 * dialog, then shows a toast.
 */
public class BookUploadModel$1$1$5 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$5(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getAppService()
                .closeLoadingDialog();
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.upload_over);
    }
}
