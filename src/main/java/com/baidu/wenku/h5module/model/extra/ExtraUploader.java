/*
 * Sends a VIP token request for a channel, phone, goods id and uid. VipTokenRequest builds the
 * signed parameters, the GET runs asynchronously, and the body is parsed into ExtraUpload for the
 * caller's ResultCallback. A null parse result or a thrown exception goes through onFailure,
 * giving the caller one error path.
 */
package com.baidu.wenku.h5module.model.extra;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraUploader {
    public void upload(String channel, String phone, String goodsId, String uid, final ResultCallback callback) {
        // Arguments keep the constructor's order, with goods id before uid.
        VipTokenRequest request = new VipTokenRequest(channel, phone, goodsId, uid);

        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    // Logs the whole response body, not only the status code.
                    Log.i("xxx", "onSuccess: " + responseString);
                    ExtraUpload result = JSON.parseObject(responseString, ExtraUpload.class);

                    if (result != null) {
                        if (callback != null) {
                            // result.mStatus is not inspected, so the caller must check its code
                            // for a server-side error.
                            callback.onSuccess(statusCode, result);
                        }
                    } else {
                        onFailure(statusCode, "");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // An exception thrown inside the caller's onSuccess also lands here, so
                    // onError can follow an onSuccess that was already delivered.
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
