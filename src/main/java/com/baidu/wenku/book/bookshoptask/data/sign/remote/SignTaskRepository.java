/*
 * Fetches sign-in task data over HTTP and hands the results to callbacks supplied by the caller.
 * loadTaskInfo builds a BaseParamsRequest, calls getSync and parses the whole body into a
 * TaskResult. requestSign builds a SignedParamsRequest, calls getAsync and checks the status code
 * itself before wrapping the data object in a SignTaskResult. Both methods turn a transport
 * failure into an Exception that carries the failure message, and both accept a null callback. The
 * two methods share no state, so they can be called in any order.
 */
package com.baidu.wenku.book.bookshoptask.data.sign.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks;
import com.baidu.wenku.book.bookshoptask.data.model.SignTaskEntity;
import com.baidu.wenku.book.bookshoptask.data.model.SignTaskResult;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.bookshoptask.data.request.BaseParamsRequest;
import com.baidu.wenku.book.bookshoptask.data.request.SignedParamsRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;

import java.io.IOException;

/**
 * 签到任务数据仓库
 */

public class SignTaskRepository implements TaskCallbacks {
    /**
     * Three error paths reach onError: a parse exception from the body, a failure reported through
     * onFailure, and an IOException thrown by getSync itself.
     */
    public void loadTaskInfo(final TaskResultCallback callback) {
        BaseParamsRequest baseParamsRequest = new BaseParamsRequest();
        try {
            HttpRequestManager.getInstance().getSync(baseParamsRequest.buildRequestUrl(),
                    baseParamsRequest.buildFullParamsMap(), new CodedCallback() {
                        @Override
                        public void onSuccess(int status, String obj) {
                            try {
                                // The top-level "data" key maps to TaskResult.taskEntity, so a
                                // body without it yields a TaskResult whose taskEntity is null
                                // rather than an error.
                                TaskResult taskResult = JSON.parseObject(obj, TaskResult.class);
                                if (callback != null) {
                                    callback.onSuccess(taskResult);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            // Runs CodedCallback's onFailure before forwarding msg to the caller
                            // as an Exception.
                            super.onFailure(status, msg);
                            if (callback != null) {
                                callback.onError(new Exception(msg));
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Unlike loadTaskInfo, this method catches no IOException and reports errors only from
     * onFailure.
     */
    public void requestSign(final SignCallback callback) {
        SignedParamsRequest signedParamsRequest = new SignedParamsRequest();
        HttpRequestManager.getInstance().getAsync(signedParamsRequest.buildRequestUrl(),
                signedParamsRequest.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int status, String obj) {
                        try {
                            JSONObject rootObj = JSON.parseObject(obj);
                            // A missing status or data object, or a null code unboxed at the
                            // comparison below, throws inside the try and is only printed, so no
                            // callback runs.
                            Integer code = rootObj.getJSONObject("status").getInteger("code");
                            JSONObject dataObj = rootObj.getJSONObject("data");
                            // Only code 0 delivers a result; any other code reaches neither
                            // onSuccess nor onError.
                            if (code == 0) {
                                SignTaskEntity signTaskEntity = JSON
                                        .parseObject(dataObj.toJSONString(), SignTaskEntity.class);

                                // The data object is serialized again and parsed on its own, then
                                // wrapped by hand so SignCallback receives the same shape as a
                                // parsed SignTaskResult.
                                SignTaskResult signTaskResult = new SignTaskResult();
                                signTaskResult.signTaskEntity = signTaskEntity;

                                if (callback != null) {
                                    callback.onSuccess(signTaskResult);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        super.onFailure(status, msg);
                        if (callback != null) {
                            callback.onError(new Exception(msg));
                        }
                    }
                });
    }
}
