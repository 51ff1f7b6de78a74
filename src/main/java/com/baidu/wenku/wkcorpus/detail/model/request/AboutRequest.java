/*
 * Builds the URL and query parameters for the related-pack request that
 * CorpusDetailModel.loadAboutInfo sends.
 */
package com.baidu.wenku.wkcorpus.detail.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AboutRequest {

    public String mPackId;

    public AboutRequest(String packId) {
        this.mPackId = packId;
    }

    public String getUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.recDocPackPath;
    }

    public Map<String, String> buildParams() {
        // The app's common parameters are taken first and packId is added on top, so a common
        // entry named packId would be replaced.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("packId", mPackId);
        return params;
    }
}
