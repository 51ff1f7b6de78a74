/*
 * Sends one request for the new-user VIP gift and reports the outcome only through toasts. On
 * success it shows the server's toastMsg; on HTTP failure it shows a fixed failure text. The
 * constructor builds one responseCallback that every requestNewUserVip call reuses, and nothing is
 * returned to the caller.
 */
package com.baidu.student.commondialog.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.NewUserVipRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 新手礼包接口
 */
public class NewUserVipModel {
    public CodedCallback responseCallback;

    public NewUserVipModel() {
        responseCallback = new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    SendNewUserVipEntity entity = JSON.parseObject(content, SendNewUserVipEntity.class);
                    // The toast appears only when the body parses and data.toastMsg is non-empty.
                    // Otherwise a success gives the user no visible feedback.
                    if (entity != null && entity.mData != null && !TextUtils.isEmpty(entity.mData.toastMsg)) {
                        WenkuToast.show(entity.mData.toastMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // Shown after the default failure handling, for every HTTP failure regardless of
                // status code.
                WenkuToast.show("领取失败");
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        };
    }

    public void requestNewUserVip() {
        NewUserVipRequest channelRequest = new NewUserVipRequest();
        HttpRequestManager.getInstance().getAsync(channelRequest.buildRequestUrl(), channelRequest.buildFullParamsMap(),
                responseCallback);
    }
}
