/*
 * Requests a coupon for a given channel with a CommonUrlRequest and reports the parsed
 * CommonRequestEntity through an IBasicDataLoadListener. requestCouponData stores the listener in
 * a field, then sends the request using the single responseCallback built in the constructor. That
 * callback reads the field only when the response arrives. With several requests in flight, every
 * response goes to the listener of the most recent call.
 */
package com.baidu.student.commondialog.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.CommonUrlRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 公共渠道领取优惠券
 */

public class NewUserSendCouponModel {

    public IBasicDataLoadListener<CommonRequestEntity, String> listener;
    public CodedCallback responseCallback;

    public NewUserSendCouponModel() {
        responseCallback = new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtils2.d("NewUserSendCouponModel", "onSuccess:" + content);
                // A null or empty body ends here without calling the listener, so neither
                // onSuccess nor onFailed fires.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        CommonRequestEntity entity = JSON.parseObject(content, CommonRequestEntity.class);
                        if (listener != null) {
                            listener.onSuccess(entity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            // A parse error is reported to the listener as code -1 with an empty
                            // message.
                            listener.onFailed(-1, "");
                        }
                    }
                }
            }
        };
    }

    // 公共渠道服务器请求指定优惠券
    public void requestCouponData(String channel, IBasicDataLoadListener<CommonRequestEntity, String> listener) {
        this.listener = listener;
        CommonUrlRequest channelRequest = new CommonUrlRequest(channel);
        HttpRequestManager.getInstance().getAsync(channelRequest.buildRequestUrl(), channelRequest.buildFullParamsMap(),
                responseCallback);
    }

}
