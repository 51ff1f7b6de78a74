/*
 * Posts a heartbeat form request for one PC transfer channel and passes the outcome to a
 * caller-supplied listener. requestHeartBeat stores the listener, then asynchronously posts the
 * app's common parameters plus a channel entry to the sync-beat URL. The callback parses the
 * response into HeartBeatData and routes it through this object's own onHeartBeatSuccess or
 * onHeartBeatFailed, which forward to the stored listener. Only one listener field exists, so a
 * second call made before the first reply arrives sends both replies to the newer listener.
 */
package com.baidu.wenku.base.net.pcimport;

import com.baidu.wenku.base.model.HeartBeatData;
import com.baidu.wenku.base.net.protocol.IHeartBeatReqListener;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * PC 传输，心跳请求
 */
public class HeartBeatRequest implements IHeartBeatReqListener {

    private HeartBeatData heartBeatData;
    private IHeartBeatReqListener listener;

    public void requestHeartBeat(String channel, IHeartBeatReqListener listener) {
        this.listener = listener;

        HttpRequestManager.getInstance().postFormAsync(
                buildRequestUrl(),
                buildCommonParams(channel),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int status, String response) {
                        // Json解析成HeartBeatData
                        HeartBeatData data = new HeartBeatData(response);
                        onHeartBeatSuccess(data);
                    }

                    @Override
                    public void onFailure(int status, String desc) {
                        onHeartBeatFailed();
                    }
                });
    }

    private String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.syncBeatPath;
    }

    private Map<String, String> buildCommonParams(String channel) {
        Map<String, String> params= ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("channel", channel);
        return params;
    }

    @Override
    public void onHeartBeatSuccess(HeartBeatData data) {
        // Kept as the last successful heartbeat; only this class writes it.
        heartBeatData = data;
        listener.onHeartBeatSuccess(data);
    }

    @Override
    public void onHeartBeatFailed() {
        listener.onHeartBeatFailed();
    }
}
