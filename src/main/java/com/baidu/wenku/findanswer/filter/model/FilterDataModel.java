/*
 * Fetches the filter list over the network and hands it to a ResultCallback. loadFilters takes the
 * URL and query map from FilterRequest and issues an asynchronous GET. It parses the JSON body
 * into SearchFilterItems with fastjson, then reports the parsed object or an error. When the
 * callback is null, both outcomes are silently dropped.
 */
package com.baidu.wenku.findanswer.filter.model;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.findanswer.filter.model.request.FilterRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 筛选列表的数据
 */
public class FilterDataModel {

    /**
     * 加载筛选列表的数据
     *
     * @param callback 网络请求回调
     */
    public void loadFilters(final ResultCallback callback) {

        FilterRequest filterRequest = new FilterRequest();
        HttpRequestManager.getInstance().getAsync(filterRequest.buildUrl(), filterRequest.buildMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        SearchFilterItems searchFilterItem = null;
                        try {
                            // A parse error lands in the catch, so the callback sees only
                            // onError.
                            searchFilterItem = JSONObject.parseObject(response, SearchFilterItems.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Routing through this object's own onFailure means a parse failure
                            // reaches the caller as onError with status -1 and the same fixed
                            // message as a network failure.
                            onFailure(-1, "");
                            return;
                        }
                        if (callback != null) {
                            // The HTTP status code is passed through unchanged alongside the
                            // parsed items.
                            callback.onSuccess(statusCode, searchFilterItem);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        if (callback != null) {
                            // The server's response text is discarded; every failure, network or
                            // parse, reports the same fixed message.
                            callback.onError(statusCode, "获取失败");
                        }
                    }
                });
    }
}
