/*
 * Builds the URL and query parameters for the pack document list request sent by
 * CorpusDetailModel.loadPackDocs, carrying the pack id and the pn and rn values as strings.
 */
package com.baidu.wenku.wkcorpus.detail.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PackDocsRequest {
    public String mPackId;
    public int mPn;
    public int mRn;

    public PackDocsRequest(String packId, int pn, int rn) {
        this.mPackId = packId;
        this.mPn = pn;
        this.mRn = rn;
    }

    public String getUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.docPackDetailPath;
    }

    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("packId", mPackId);
        // Ints become decimal strings by concatenation; for example, pn 2 and rn 20 are sent as
        // "2" and "20".
        params.put("pn", "" + mPn);
        params.put("rn", "" + mRn);
        return params;
    }
}
