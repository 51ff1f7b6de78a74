/*
 * Fetches the sign-in configuration and copies its invite gift pack route into the shared WKConfig
 * instance. One instance is reached through getInstance by way of a nested holder class.
 * requestSignConfig posts the request's JSON body asynchronously and picks the scene's item out of
 * the response by scene id. It parses that item with fastjson and writes the route only when the
 * parsed object and its task info are both present.
 */
package com.baidu.student.base.bootstrap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.model.WkStSignConfigBean;
import com.baidu.student.base.request.SignActivityRequest;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

/**
 * 签到配置请求
 */
public class SignConfigLoader {

    public SignConfigLoader() {

    }

    /**
     * The holder class is loaded only when getInstance first touches it, so the instance is built
     * lazily and just once, during class initialization.
     */
    private static class Holder {
        public static final SignConfigLoader INSTANCE = new SignConfigLoader();

        public static SignConfigLoader getInstance() {
            return INSTANCE;
        }
    }

    public static SignConfigLoader getInstance() {
        return Holder.getInstance();
    }

    /**
     * 请求签到配置，更新邀请礼包路由
     */
    public void requestSignConfig() {
        final SignActivityRequest request = new SignActivityRequest();
        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String activeJson = SearchResultParser.parseSearchItemData(response, request.getSceneId());
                // An empty item skips parsing and leaves the previously stored route as it was.
                if (!TextUtils.isEmpty(activeJson)) {
                    try {
                        WkStSignConfigBean.FromData taskInfo = JSON.parseObject(activeJson, WkStSignConfigBean.FromData.class);
                        if (taskInfo != null && taskInfo.mTaskInfo != null) {
                            WKConfig.getInstance().mInviteGiftPackRouter = taskInfo.mTaskInfo.mInviteGiftPackRouter;
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, so a malformed response leaves the
                        // stored route unchanged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
