/*
 * Request to the popup window path. Its parameters carry an optional action, a hash derived from
 * the device cuid, and the app's signing parameters.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import java.util.Map;

public class VipGiftRequest extends NaapiRequestBase {
    public String mAction;

    public VipGiftRequest(String action) {
        mAction = action;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = this.getCommonParams();
        // A null or empty action leaves "action" out of the map.
        if (!TextUtils.isEmpty(mAction)) {
            paramsMap.put("action", mAction);
        }
        // giftt is the MD5 of the cuid followed by "_sendvip".
        paramsMap.put("giftt", StringUtils2.md5(StatisticsApi.getCuid(App.getInstance().app) + "_sendvip"));
        // Sign parameters are merged last, so they overwrite any keys of the same name set above.
        paramsMap.putAll(ServiceLocator.getInstance().getAppService().getSignParamsMap());
        return paramsMap;
    }

    public String buildRequestUrl() {
        StringBuilder sBuilder = new StringBuilder();
        return sBuilder.append(ApiUrls.Urls.SERVER).append(ApiUrls.Urls.wkCspPopWindowPath).toString();
    }
}
