/*
 * Sends three asynchronous GET requests through the shared HttpRequestManager: a channel lookup
 * parsed into CommonDialogEntity, and two VipGiftRequest actions, "get" and "send_gift", parsed
 * into NewUserGiftEntity. Each request builds its URL and parameter map from a request object. It
 * passes a fresh CodedCallback that logs the raw body, parses it with fastjson and hands the
 * status code and entity to the caller's listener. A parse exception is only printed, and the
 * listener is then not called. The constructor also builds a reusable responseCallback that
 * reports through the callback field.
 */
package com.baidu.student.commondialog.model;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.request.ChannelRequest;
import com.baidu.student.base.request.VipGiftRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.model.NewUserGiftEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 新手礼包model
 */
public class CommonDialogModel {
    /**
     * Every requestCommonData call overwrites this field. The shared responseCallback reads it
     * when a response arrives; requestCommonData itself gives each request its own callback.
     */
    public ResultCallback callback;
    /**
     * Reads the callback field when a response arrives, not when a request is sent, so it reports
     * to the listener of whichever requestCommonData call ran last.
     */
    public CodedCallback responseCallback;

    public CommonDialogModel() {
        responseCallback = new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogUtils2.d("CommonDialogModel", "onSuccess:" + content);
                try {
                    CommonDialogEntity entity = JSON.parseObject(content, CommonDialogEntity.class);
                    // A null callback drops the parsed entity. A parse error skips this block, so
                    // the caller gets no result and no error notification.
                    if (callback != null) {
                        callback.onSuccess(statusCode, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // 公共渠道服务器请求单例实现
    public void requestCommonData(final ResultCallback callback, String channel) {
        this.callback = callback;
        ChannelRequest channelRequest = new ChannelRequest(channel);
        // The inner callback captures the callback parameter rather than the field. Its response
        // therefore reaches this call's caller even after a later call has replaced the field.
        HttpRequestManager.getInstance().getAsync(channelRequest.buildRequestUrl(), channelRequest.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogUtils2.d("CommonDialogModel", "onSuccess:" + content);
                        try {
                            CommonDialogEntity entity = JSON.parseObject(content, CommonDialogEntity.class);
                            if (callback != null) {
                                callback.onSuccess(statusCode, entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 请求获取
    public void requestGetData(final ParamsBaseListener listener) {
        // Each call creates its own callback, so concurrent calls each reach their own listener.
        VipGiftRequest channelRequest = new VipGiftRequest("get");
        // Only onSuccess is overridden here. An HTTP failure goes to CodedCallback's own
        // onFailure, and this class never tells the listener about it.
        HttpRequestManager.getInstance().getAsync(channelRequest.buildRequestUrl(), channelRequest.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogUtils2.d("CommonDialogModel", "onSuccess:" + content);
                        try {
                            NewUserGiftEntity entity = JSON.parseObject(content, NewUserGiftEntity.class);
                            if (listener != null) {
                                listener.onSuccess(statusCode, entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 请求领取
    public void requestSendGift(final ParamsBaseListener listener) {
        // Works the same way as requestGetData. The only difference is the action string passed to
        // VipGiftRequest.
        VipGiftRequest channelRequest = new VipGiftRequest("send_gift");
        HttpRequestManager.getInstance().getAsync(channelRequest.buildRequestUrl(), channelRequest.buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogUtils2.d("CommonDialogModel", "onSuccess:" + content);
                        try {
                            NewUserGiftEntity entity = JSON.parseObject(content, NewUserGiftEntity.class);
                            if (listener != null) {
                                listener.onSuccess(statusCode, entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        // Defers entirely to CodedCallback's default failure handling. The
                        // listener is not told of the failure.
                        super.onFailure(statusCode, content);
                    }
                });
    }
}
