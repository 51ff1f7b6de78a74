/*
 * Posted to the UI thread by the upload reply parser after a code 0 reply, it only closes the
 * app's loading dialog.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$1$1$1 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$1(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getAppService()
                .closeLoadingDialog();
    }
}
