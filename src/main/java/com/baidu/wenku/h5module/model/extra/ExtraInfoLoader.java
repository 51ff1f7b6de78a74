/*
 * Fetches extra info for one trade id. VipOrderInfoRequest supplies the URL and the parameters,
 * HttpRequestManager runs the GET asynchronously, and the body is parsed into ExtraInfo before it
 * reaches the caller's ResultCallback. A null parse result or a thrown exception is routed through
 * onFailure, so the caller gets a single error path.
 */
package com.baidu.wenku.h5module.model.extra;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraInfoLoader {
    public void fetchExtraInfo(String tradeId, final ResultCallback callback) {
        VipOrderInfoRequest request = new VipOrderInfoRequest(tradeId);

        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    Log.i("xxx", "onSuccess: " + statusCode);
                    ExtraInfo info = JSON.parseObject(responseString, ExtraInfo.class);

                    // A null ExtraInfo, such as from an empty body, is reported as an error with
                    // an empty message.
                    if (info != null) {
                        if (callback != null) {
                            // The status code inside info.mStatus is not checked, so the caller
                            // must read it to tell a server-side error apart.
                            callback.onSuccess(statusCode, info);
                        }
                    } else {
                        onFailure(statusCode, "");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // An exception thrown by the caller's own onSuccess is also caught here and
                    // then reported through onError.
                    onFailure(statusCode, "");
                }

            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                if (callback != null) {
                    callback.onError(statusCode, responseString);
                }
            }
        });
    }
}
