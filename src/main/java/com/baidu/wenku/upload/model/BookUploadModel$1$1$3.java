/*
 * Posted to the UI thread by the reply parser on a code 41 reply; it closes the loading dialog and
 * shows nothing else.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$1$1$3 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$3(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getAppService()
                .closeLoadingDialog();
    }
}
