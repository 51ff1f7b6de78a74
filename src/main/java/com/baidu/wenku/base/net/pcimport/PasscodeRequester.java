/*
 * Posts a form request to the sync-order endpoint and turns the raw response into a
 * PasscodeConfig, reporting the result to the listener passed in. The class implements the same
 * listener interface it reports to, so its own callbacks first record the outcome in passcode (the
 * config on success, null on failure) and then forward it. requestPasscode must run before either
 * callback, because both dereference listener.
 */
package com.baidu.wenku.base.net.pcimport;

import com.baidu.wenku.base.model.PasscodeConfig;
import com.baidu.wenku.base.net.protocol.IPasscodeReqListener;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PasscodeRequester implements IPasscodeReqListener{

    public PasscodeConfig passcode;
    public IPasscodeReqListener listener;

    public void requestPasscode(IPasscodeReqListener listener) {
        // Each call replaces the stored listener, so if two requests overlap, both responses go to
        // the later listener.
        this.listener = listener;
        HttpRequestManager.getInstance().postFormAsync(
                buildRequestUrl(),
                buildFullParamsMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int mStatusCode, String mRawJsonString) {

                        PasscodeConfig config = new PasscodeConfig(mRawJsonString);
                        // A response that parses but fails isValid is handled exactly like a
                        // network failure, which clears passcode.
                        if (config.isValid()) {
                            onPasscodeSuccess(config);
                        } else {
                            onPasscodeFailed();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errString) {
                        onPasscodeFailed();
                    }
                }
        );
    }

    private String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.Urls.SERVER);
        builder.append(ApiUrls.Urls.syncOrderPath);
        return builder.toString();
    }

    public Map<String, String> buildFullParamsMap() {
        // The platform tag fr=android is added directly to the map the app service returns.
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("fr","android");
        return map;
    }

    @Override
    public void onPasscodeSuccess(PasscodeConfig passcode) {
        this.passcode = passcode;
        listener.onPasscodeSuccess(passcode);
    }

    @Override
    public void onPasscodeFailed() {
        this.passcode = null;
        listener.onPasscodeFailed();
    }
}
