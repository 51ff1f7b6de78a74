/*
 * Handles a 200 response for a batch on a worker thread. It reads the page-data descriptor,
 * publishes its fields in ReaderController2's static fields, then issues the follow-up request for
 * the URL it carries. Any exception unmarks the batch and reports through ParseErrorTask.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.model.RtcsDataEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class RtcsParseTask implements Runnable {
    final RtcsResponseCallback callback;
    final String response;
    final int statusCode;

    public RtcsParseTask(RtcsResponseCallback callback, String response, int statusCode) {
        this.callback = callback;
        this.response = response;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        try {
            RtcsDataEntity dataEntity = JSON.parseObject(response, RtcsDataEntity.class);
            // These statics are shared state: replaceMathImages builds math image URLs from
            // bookId, chapterId and sourceUrl, so they must be set before the follow-up response
            // is parsed.
            ReaderController2.pendingRequestCode = dataEntity.data.bucketNum;
            ReaderController2.bookTitle = dataEntity.data.l;
            ReaderController2.bookId = dataEntity.data.md5sum;
            ReaderController2.chapterId = dataEntity.data.sign;
            ReaderController2.userId = dataEntity.data.imgUrl;
            ReaderController2.sourceUrl = dataEntity.data.mathUrl;
            // curPageIndex and onceCount are passed in this order; requestSinglePage swaps them to
            // suit RetryLoadCallback's constructor.
            callback.loader.requestSinglePage(callback.itemPage, dataEntity.data.url, callback.listener, callback.requestId, callback.curPageIndex, callback.onceCount);
        } catch (Exception e) {
            // Any failure, including a missing data object, is reported on the UI thread. The
            // batch's trashPages marks are cleared so a later load can request these pages again.
            for (int i = callback.itemPage; i < callback.itemPage + callback.onceCount; i++) {
                callback.loader.getTrashPages().remove(i);
            }
            TaskExecutor2.runTaskOnUiThread(new ParseErrorTask(this, e));
        }
    }
}
