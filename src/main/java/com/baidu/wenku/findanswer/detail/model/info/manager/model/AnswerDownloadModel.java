/*
 * Sends the network requests behind answer preview: it resolves an item's zip download URL and
 * size, downloads and unzips that file, and fetches page image data. HttpRequestManager performs
 * each request asynchronously. The parsed results are passed back through ResultCallback or
 * BaseStringCallback. Downloads share one fixed tag, so cancelDownload stops all of them together.
 * Page fetches use a tag chosen by the caller.
 */
package com.baidu.wenku.findanswer.detail.model.info.manager.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.detail.model.info.manager.model.entity.AnswerImageEntity;
import com.baidu.wenku.findanswer.detail.model.info.manager.model.request.AnswerItemRequest;
import com.baidu.wenku.findanswer.detail.model.info.manager.model.request.AnswerPageRequest;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 预览答案下载数据基类
 */

public class AnswerDownloadModel {

    public AnswerDownloadModel() {
    }

    /**
     * 获取answer下载地址
     *
     * @param itemEntity 答案条目
     * @param callback   回调
     */
    public void fetchDownloadUrl(final AnswerItemEntity itemEntity, final ResultCallback callback) {
        // Query URL and parameters come from AnswerItemRequest built on the item. Results are
        // written into that same item, which is then returned through the callback.
        HttpRequestManager mRequest = HttpRequestManager.getInstance();
        AnswerItemRequest itemRequest = new AnswerItemRequest(itemEntity);
        mRequest.getAsync(itemRequest.buildUrl(), itemRequest.buildParams(), new CodedCallback() {

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorNo, errorMsg);
                }
            }

            @Override
            public void onSuccess(int resultCode, String rawString) {
                // An empty body is reported as an error that keeps the result code but carries an
                // empty message.
                if (!TextUtils.isEmpty(rawString)) {
                    try {
                        JSONObject dataJson = JSON.parseObject(rawString);
                        JSONObject dataObject = dataJson.getJSONObject("data");
                        // A missing data object, or any other lookup or parse failure here, is
                        // caught by the outer catch and reported as onError with the result code.
                        String downloadInfo = dataObject.getString("zip_url");
                        String downloadSize = dataObject.getString("zip_size");
                        itemEntity.onlinePath = downloadInfo;
                        // The size is a byte count, so 2097152 divided by 1048576 gives 2.0 MB. If
                        // the size cannot be parsed, onlineSize keeps its previous value and
                        // success is still reported.
                        try {
                            // 字节转换为 MB
                            itemEntity.onlineSize = Double.parseDouble(downloadSize) / 1048576.0;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // By this point onlinePath already holds the zip URL, and the caller reads
                        // it from the returned item.
                        if (callback != null) {
                            callback.onSuccess(resultCode, itemEntity);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(resultCode, "");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(resultCode, "");
                    }
                }
            }
        });
    }

    /**
     * The fixed tag "AnswerDownloadModel" is what cancelDownload uses, so every download started
     * here can be cancelled by that one call.
     */
    public void downloadFile(final String url, final String downloadFileDir, final String unZipFilePath, final BaseStringCallback callback) {
        HttpRequestManager.getInstance().downloadFileAsyncTagged(
                "AnswerDownloadModel", url,
                downloadFileDir, unZipFilePath, false, callback);
    }

    /**
     * Cancels only requests tagged "AnswerDownloadModel". Page fetches, which use the caller's
     * tag, are not affected.
     */
    public void cancelDownload() {
        HttpRequestManager.getInstance().cancel("AnswerDownloadModel");
    }

    /**
     * 获取拼图页码数据
     */
    public void fetchImage(String tag, final AnswerItemEntity itemEntity, int page, int answerStatus, final ResultCallback callback) {
        HttpRequestManager mRequest = HttpRequestManager.getInstance();
        // The page number and answer status go into the request parameters through
        // AnswerPageRequest.
        AnswerPageRequest pageRequest = new AnswerPageRequest(itemEntity, page, answerStatus);
        // The caller's tag groups this request so it can be cancelled under that tag elsewhere.
        mRequest.getAsyncTagged(tag, pageRequest.buildUrl(), pageRequest.buildParams(), new CodedCallback() {

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                if (callback != null) {
                    // Failures always report code 0 and a null message, so callers cannot tell
                    // network errors from parse errors.
                    callback.onError(0, null);
                }
            }

            @Override
            public void onSuccess(int resultCode, String rawString) {
                try {
                    JSONObject dataJson = JSON.parseObject(rawString);
                    JSONObject dataObject = dataJson.getJSONObject("data");
                    // The data object is serialised back to text and bound into AnswerImageEntity.
                    // A null body or a missing data object throws and is reported as an error.
                    AnswerImageEntity listEntity = JSON.parseObject(dataObject.toString(), AnswerImageEntity.class);
                    if (callback != null) {
                        // Success always reports code 0 instead of the HTTP result code.
                        callback.onSuccess(0, listEntity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(0, null);
                    }
                }
            }
        }, true);
    }
}
