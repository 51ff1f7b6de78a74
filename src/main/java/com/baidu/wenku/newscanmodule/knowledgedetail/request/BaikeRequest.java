/*
 * Builds the GET for a baike entry card: a fixed path on the configured server, with the app's
 * common parameters plus the keyword under "kw".
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 百科词条请求构造
 */
public class BaikeRequest {

    public String keyword;

    public BaikeRequest(String wiki){
        keyword=wiki;
    }

    /**
     * 构造请求
     * @return 请求URL
     */
    public String buildRequestUrl(){
        return ApiUrls.Urls.SERVER+"naapi/book/getbaikelemmacard?";
    }

    public Map<String ,String> buildFullParamsMap(){
        //添加通用参数
        Map<String ,String> params= ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        //添加业务参数
        params.put("kw",keyword);

        // The map comes straight from getCommonParamsMap with "kw" added, so no sign parameters
        // are included here.
        return params;
    }


}
