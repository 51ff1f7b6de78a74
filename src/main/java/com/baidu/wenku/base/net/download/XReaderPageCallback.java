/*
 * Handles the response to one batch request from XReaderPageFetcher. A 200 response advances the
 * batch counter and progress and is parsed into one of two entity shapes. The result goes to
 * processEntityPages on the same thread. Other status codes, parse or save failures and transport
 * failures each post their own UI-thread error task.
 */
package com.baidu.wenku.base.net.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.XReaderDataEntity;
import com.baidu.wenku.base.model.XReaderEntity;
import com.baidu.wenku.base.model.XReaderExceptionDataEntity;
import com.baidu.wenku.base.model.XReaderExceptionEntity;
import com.baidu.wenku.base.model.XReaderTtfEntity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.net.HttpURLConnection;

public class XReaderPageCallback extends CodedCallback {

    final XReaderPageFetcher fetcher;
    private final int startPage;
    private final int pageCount;

    public XReaderPageCallback(XReaderPageFetcher fetcher, int startPage, int pageCount) {
        this.fetcher = fetcher;
        this.startPage = startPage;
        this.pageCount = pageCount;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // failCount counts batches answered with 200, and progress is its share of
                // retryCount, the expected batch count; 2 of 3 batches gives 66. A result of 100
                // is held at 99, so this callback never reports 100.
                fetcher.task.failCount++;
                fetcher.task.progress = fetcher.task.failCount * 100 / fetcher.task.retryCount;
                if (fetcher.task.progress == 100) {
                    fetcher.task.progress = 99;
                }
                TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderProgressTask(this));

                XReaderEntity entity;

                // The font-carrying entity is chosen only when data.ttf is a JSON object; any
                // other value, including a missing ttf key, selects the exception entity shape.
                if (JSON.parseObject(response).getJSONObject("data").get("ttf") instanceof JSONObject) {
                    XReaderDataEntity data = JSON.parseObject(response, XReaderDataEntity.class);
                    XReaderTtfEntity ttfData = new XReaderTtfEntity();
                    ttfData.ttf = data.data.ttf;
                    ttfData.json = data.data.json;
                    ttfData.png = data.data.png;
                    entity = ttfData;
                } else {
                    XReaderExceptionDataEntity exceptionData = JSON.parseObject(response, XReaderExceptionDataEntity.class);
                    XReaderExceptionEntity exceptionEntity = new XReaderExceptionEntity();
                    exceptionEntity.ttf = exceptionData.data.ttf;
                    exceptionEntity.json = exceptionData.data.json;
                    exceptionEntity.png = exceptionData.data.png;
                    entity = exceptionEntity;
                }
                XReaderDownloadTask.saveEntityFiles(fetcher.task, startPage, entity, pageCount);

            } else {
                // A non-200 status is reported as unsupported data, and failCount is not advanced.
                TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderUnsupportedTypeTask(this));
            }
        } catch (Exception e) {
            // Any exception, including a response without a data object, is reported as
            // unsupported data, after failCount has already counted the batch.
            TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderParseErrorTask(this));
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderPageFailureTask(this));
    }
}
