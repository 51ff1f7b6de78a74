/*
 * Fetches the floating-ball operation config from the server and stores its image URL, hold URL
 * and router in the shared WKConfig. requestFloatingConfig starts an asynchronous GET, and its
 * success callback passes the response body to parseFloatingConfig. That method clears the old
 * values, fills them from the parsed bean, and then sends event 167.
 */
package com.baidu.student.base.bootstrap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.model.OperationFloatingBean;
import com.baidu.student.base.request.FloatBallRequest;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class FloatingAdManager {
    private static class FloatingAdManagerHolder {
        public static final FloatingAdManager instance = new FloatingAdManager();

        public static FloatingAdManager getInstance() {
            return instance;
        }
    }

    public static FloatingAdManager getInstance() {
        return FloatingAdManagerHolder.getInstance();
    }

    public FloatingAdManager() {
    }

    /**
     * This flag is static, so act "50596" is added at most once per process: the first time a
     * config with a non-empty image URL is parsed.
     */
    public static boolean actStatSent = false;

    public void requestFloatingConfig() {
        FloatBallRequest request = new FloatBallRequest();
        // Only onSuccess is overridden, so any other request outcome leaves the WKConfig fields as
        // they were.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                parseFloatingConfig(content);
            }
        });
    }

    private void parseFloatingConfig(String jsonStr) {
        // Clearing all three fields first means an empty, unparseable or image-less response wipes
        // the previous config instead of keeping stale values.
        WKConfig.getInstance().floatingImgUrl = "";
        WKConfig.getInstance().floatingHoldUrl = "";
        WKConfig.getInstance().floatingRouter = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                OperationFloatingBean floatingBean = JSON.parseObject(jsonStr, OperationFloatingBean.class);
                // The image URL alone decides whether the config is used; holdUrl and router are
                // copied as they are, even when empty or null.
                if (floatingBean != null && floatingBean.mData != null && !TextUtils.isEmpty(floatingBean.mData.imgUrl)) {
                    WKConfig.getInstance().floatingImgUrl = floatingBean.mData.imgUrl;
                    WKConfig.getInstance().floatingHoldUrl = floatingBean.mData.holdUrl;
                    WKConfig.getInstance().floatingRouter = floatingBean.mData.router;

                    if (!actStatSent) {
                        actStatSent = true;
                        CtjManager.getInstance().addAct("50596");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The event goes out after every parse attempt, whether the fields were filled or cleared,
        // and even after a parse exception.
        EventDispatcher.getInstance().sendEvent(new Event(167, null));
    }
}
