/*
 * Fetches the filter configuration asynchronously and parses the JSON reply into
 * SearchFilterItems. The URL and parameters come from FilterRequest and go to
 * HttpRequestManager.getAsync. Each outcome reaches the given ResultCallback, which may be null,
 * through either onSuccess or onError.
 */
package com.baidu.wenku.onlineclass.filter.model;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.onlineclass.filter.model.entity.SearchFilterItems;
import com.baidu.wenku.onlineclass.filter.model.request.FilterRequest;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class FilterDataModel {

    public void loadFilters(final ResultCallback callback) {
        FilterRequest request = new FilterRequest();
        // The anonymous CodedCallback is cast to LoadCallback, the type getAsync takes.
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only a parse error is reported through onError; the callback sees one outcome.
                SearchFilterItems result;
                try {
                    result = JSONObject.parseObject(response, SearchFilterItems.class);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // This routes a parse error into this callback's own onFailure, which ends in
                    // callback.onError with code -1.
                    onFailure(-1, "");
                    return;
                }
                if (callback != null) {
                    // The HTTP code goes through unchanged along with the parsed object.
                    callback.onSuccess(code, result);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    // The transport's reason string is dropped and a fixed message is sent, so
                    // callers get only the code to tell failures apart.
                    callback.onError(code, "获取失败");
                }
            }
        });
    }
}
