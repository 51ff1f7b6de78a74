/*
 * Builds the download request for one paper: the shared parameters from NaapiRequestBase plus the
 * paper id and a download token derived from that id.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import component.toolkit.utils.encrypt.MD5;

import java.util.Map;

/**
 * 论文下载接口请求参数
 */
public class LunwenDownloadRequest extends NaapiRequestBase{

    public String mLwId;

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("lunwenId", mLwId);
        params.put("downloadToken", getToken());
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.downloadLunwenPath;
    }

    /**
     * The token is the MD5 of the id followed by "_download_"; a null id is concatenated as the
     * text "null".
     */
    private String getToken(){
        return MD5.md5(mLwId + "_download_");
    }

    public LunwenDownloadRequest(String lunwenId){
        super();
        mLwId = lunwenId;
    }
}
