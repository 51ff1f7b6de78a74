/*
 * Fetches recommendations for a word string over HTTP and passes the parsed result to a callback
 * supplied by the caller. requestRecommend builds the URL and parameters from a
 * NewViewRecommendRequest and issues an asynchronous GET. On success, the body is parsed into a
 * KnowledgeRecommendEntity on a background task, and the result is then posted to the UI thread.
 * Failures of the request itself go straight to onError.
 */
package com.baidu.wenku.bdreader.base.model.knowledge;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.bdreader.base.params.NewViewRecommendRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class KnowledgeRecommendLoader {

    public interface KnowledgeCallback {
        /**
         * On the success path, response is the parsed KnowledgeRecommendEntity, typed here as
         * Object.
         */
        void onSuccess(int statusCode, final Object response);

        void onError(int code);
    }

    public void requestRecommend(final String words, final KnowledgeCallback callback) {
        NewViewRecommendRequest request = new NewViewRecommendRequest(words);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(final int statusCode, final String response) {
                // With no callback, the response is dropped without being parsed.
                if (callback == null) return;
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // JSON parsing runs in a background task, and only the callback
                            // invocation hops to the UI thread.
                            final KnowledgeRecommendEntity entity = JSON.parseObject(response, KnowledgeRecommendEntity.class);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(statusCode, entity);
                                }
                            });
                        } catch (Exception e) {
                            // A parse failure reports the HTTP status code rather than a separate
                            // error code, so onError can receive a success status here.
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(statusCode);
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String response) {
                if (callback == null) return;
                // This is called directly on whatever thread delivers onFailure, without the
                // UI-thread hop that the success path uses.
                callback.onError(code);

            }
        });
    }
}
