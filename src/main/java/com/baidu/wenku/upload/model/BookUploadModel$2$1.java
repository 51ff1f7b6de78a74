/*
 * Runs on the UI thread after local removal, with the underscore-joined id lists built by the
 * removal task. Each non-empty list goes to its own service call, mWkId values to batchDelete and
 * link ids to deleteItem, both given the same listener; when both lists are empty it reports
 * onSuccess(null) directly so the caller still gets a callback.
 */
package com.baidu.wenku.upload.model;

import android.text.TextUtils;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$2$1 implements Runnable {
    public final BookUploadModel$2 task;
    public final StringBuilder wkIds;
    public final StringBuilder urlIds;

    public BookUploadModel$2$1(BookUploadModel$2 task, StringBuilder sb, StringBuilder sb2) {
        this.task = task;
        this.wkIds = sb;
        this.urlIds = sb2;
    }

    @Override
    public void run() {
        String wkId = this.wkIds.toString();
        String urlId = this.urlIds.toString();
        if (!TextUtils.isEmpty(wkId)) {
            ServiceLocator.getInstance().getAppService()
                    .batchDelete(wkId, this.task.listener);
        }
        if (!TextUtils.isEmpty(this.urlIds)) {
            ServiceLocator.getInstance().getAppService()
                    .deleteItem(urlId, this.task.listener);
        }
        if (TextUtils.isEmpty(wkId) && TextUtils.isEmpty(this.urlIds)) {
            this.task.listener.onSuccess(null);
        }
    }
}
