/*
 * Fetches an upload id and submits upload parameters through the shared HttpRequestManager's
 * asynchronous GET, with AnswerUploadRequest building the URL and parameters for each call.
 * Results go back to an IBasicDataLoadListener: requestUpid parses the response for an id, while
 * requestUpidWithParams hands on the raw response body.
 */
package com.baidu.wenku.findanswer.upload.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.upload.task.request.AnswerUploadRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

/**
 * 获取上传ID工具类
 */
public class UploadIdFetcher {

    /**
     * 请求上传ID
     *
     * @param listener 数据加载监听
     */
    public void requestUpid(final IBasicDataLoadListener<String, String> listener) {
        // The no-argument request is paired with buildIdParams, while the submit call builds its
        // request from id, product type and path and uses buildSubmitParams.
        AnswerUploadRequest request = new AnswerUploadRequest();
        HttpRequestManager.getInstance()
                .getAsync(request.getQueryUrl(), request.buildIdParams(), new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        String uploadId = null;
                        try {
                            JSONObject json = JSON.parseObject(content);
                            // A missing "data" object makes getJSONObject return null, so the
                            // chained call throws and the catch reports it as a failure; a missing
                            // "upid" instead passes null to onSuccess.
                            uploadId = json.getJSONObject("data").getString("upid");
                            // The listener call sits inside the try, so an exception thrown by the
                            // listener's own onSuccess is also caught and reported through
                            // onFailed.
                            listener.onSuccess(uploadId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailed(statusCode, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        // The base callback's handling runs before the listener is told, in both
                        // requests.
                        super.onFailure(statusCode, content);
                        listener.onFailed(statusCode, content);
                    }
                });
    }

    /**
     * 带参数发起请求
     *
     * @param listener 数据加载监听
     */
    public void requestUpidWithParams(String uploadId, String productType, String uploadPath,
                                      final IBasicDataLoadListener<String, String> listener) {
        AnswerUploadRequest request = new AnswerUploadRequest(uploadId, productType, uploadPath);
        HttpRequestManager.getInstance()
                .getAsync(request.getQueryUrl(), request.buildSubmitParams(), new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The body is passed on unparsed, so the caller must interpret the
                        // response itself.
                        listener.onSuccess(content);
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        listener.onFailed(statusCode, content);
                    }
                });
    }
}
