/*
 * Posted to the UI thread when the upload reply carries code 2, it opens login for a result from
 * the activity the upload started in.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$1$1$2 implements Runnable {
    public final BookUploadModel$1$1 parent;

    public BookUploadModel$1$1$2(BookUploadModel$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getAppService().loginForResult(this.parent.callback.activity,
                5);
    }
}
