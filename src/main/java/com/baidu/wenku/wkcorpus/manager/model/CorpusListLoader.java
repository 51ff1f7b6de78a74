/*
 * Requests the pack list asynchronously and turns the response into a List of CorpusBean for a
 * ResultCallback. The body is parsed as an object, and its data string is parsed as an array. An
 * empty body, a null or empty list, and any exception all go through onFailure. That method
 * reports onError with status -1, so callers see onSuccess only with a non-empty list.
 */
package com.baidu.wenku.wkcorpus.manager.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.List;

/**
 * 功能：资料包加载类
 */
public class CorpusListLoader {
    /**
     * bookId becomes the doc_id request parameter.
     */
    public void loadCorpusList(String bookId, final ResultCallback callback) {
        final CorpusRequest corpusRequest = new CorpusRequest(bookId);
        HttpRequestManager.getInstance().getAsync(corpusRequest.buildUrl(), corpusRequest.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        // A body that is not a JSON object throws here and ends in the catch.
                        JSON json = JSON.parseObject(responseString);
                        // 获取data，转换成数据
                        String response = ((JSONObject) json).getString("data");

                        // A missing data field ends in failure, either through a null list or
                        // through the catch.
                        List<CorpusBean> dataList = JSON.parseArray(response, CorpusBean.class);
                        if (dataList != null && dataList.size() != 0) {
                            callback.onSuccess(statusCode, dataList);
                        } else {
                            // An empty string is passed on, so onError gets no server text for an
                            // empty list.
                            onFailure(statusCode, "");
                        }
                    } else {
                        onFailure(statusCode, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                super.onFailure(statusCode, responseString);
                // The real status code is dropped, so callers always get -1.
                callback.onError(-1, responseString);
            }
        });
    }
}
