/*
 * Fetches answer details and answer usefulness data with asynchronous HTTP GET calls and hands the
 * parsed results to a ResultCallback. Each method builds a request object for the URL and query
 * map, then parses the body with fastjson inside the success handler. Parse errors and transport
 * failures both end in callback.onError, and a null callback is skipped. The detail path also
 * copies locally stored paths from the caller's entity into the freshly parsed one.
 */
package com.baidu.wenku.onlineclass.base.data.answer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.onlineclass.base.data.answer.request.AnswerDetailRequest;
import com.baidu.wenku.onlineclass.base.data.answer.request.AnswerUsefulRequest;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class AnswerDataSource {
    public void getAnswerDetail(final AnswerItemEntity entity, final ResultCallback callback) {
        // The entity's bookId is the value the request sends as the answer_id parameter.
        AnswerDetailRequest request = new AnswerDetailRequest(entity.bookId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback(){
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject obj = JSON.parseObject((String)response);
                    // The detail body is an envelope, and only its data object is mapped to
                    // AnswerItemEntity; a missing data key throws a NullPointerException, which
                    // the catch below turns into onError.
                    AnswerItemEntity entiyNew = JSON.parseObject(obj.getJSONObject("data").toString(), AnswerItemEntity.class) ;
                    // This runs before the callback, so the receiver gets the merged paths and the
                    // parsed page count.
                    applyLocalInfo(entity,entiyNew);
                    if(callback != null) {
                        callback.onSuccess(statusCode, entiyNew);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onError(statusCode, "错误");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(callback != null) {
                    callback.onError(statusCode, error);
                }
            }
        });
    }

    // Keeps the locally stored file paths of the old entity when the fresh one has none.
    private void applyLocalInfo(AnswerItemEntity of, AnswerItemEntity nf) {
        if(nf != null && of != null) {
            // pages arrives as a string, so "12" gives totalPage 12; a null or non-numeric value
            // throws NumberFormatException, which reaches the catch in onSuccess.
            nf.totalPage = Integer.parseInt(nf.pages);
            if(TextUtils.isEmpty(nf.localPath)) {
                nf.localPath = of.localPath;
            }

            if(TextUtils.isEmpty(nf.localCoverPath)) {
                nf.localCoverPath = of.localCoverPath;
            }
        }
    }

    public void getUsefulData(String id, String type, final ResultCallback callback) {
        AnswerUsefulRequest request = new AnswerUsefulRequest(id);
        request.setType(type);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback(){
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // Unlike the detail call, the whole body is mapped to AnswerUsefulData and no
                    // data envelope is unwrapped.
                    AnswerUsefulData entiyNew = JSON.parseObject(response, AnswerUsefulData.class) ;
                    if(callback != null) {
                        callback.onSuccess(statusCode, entiyNew);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(callback != null) {
                        callback.onError(statusCode, "错误");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if(callback != null) {
                    callback.onError(statusCode, error);
                }
            }
        });
    }
}
