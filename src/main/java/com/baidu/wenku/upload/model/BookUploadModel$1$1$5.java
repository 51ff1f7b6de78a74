package com.baidu.wenku.upload.model;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Code 58 means the count limit was hit. This task shows a toast only; unlike codes 0, 11 and 41,
 * it never closes the loading dialog.
 */
public class BookUploadModel$1$1$5 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$5(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.upload_over);
    }
}
