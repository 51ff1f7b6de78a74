/*
 * Sends one asynchronous form POST for the payment status of the stored dataId and reports the
 * result to a PayCallbacks.PayStatusListener. A response with status code 0 is passed whole to
 * onPayStatus. Any other code passes the inner data status to onStatusCode, and a parse error or
 * transport failure passes -1.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.strict.callback.PayCallbacks;

public class PayStatusModel {

    public String dataId;

    public PayStatusModel(String dataId) {
        this.dataId = dataId;
    }

    /**
     * 获取付费状态
     */
    public void requestStatus(final PayCallbacks.PayStatusListener payStatusListener) {

        PayStatusRequest request = new PayStatusRequest(dataId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any exception here, including a null status or data object in the parsed JSON,
                // is caught below and reported as -1.
                try {
                    PayStatusEntity data = JSON.parseObject(content, PayStatusEntity.class);
                    if (data.mStatus.mCode == 0) {
                        // The listener may be null; every branch checks it, so the request still
                        // runs even when no one is notified.
                        if (payStatusListener != null) {
                            payStatusListener.onPayStatus(data);
                        }
                    } else {
                        if (payStatusListener != null) {
                            payStatusListener.onStatusCode(data.mData.mStatus);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (payStatusListener != null) {
                        payStatusListener.onStatusCode(-1);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errStr) {
                if (payStatusListener != null) {
                    payStatusListener.onStatusCode(-1);
                }
            }
        });
    }

}
