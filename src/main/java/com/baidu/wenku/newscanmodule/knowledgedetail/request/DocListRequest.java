/*
 * Builds the GET for documents related to an entity: a fixed path on the configured server, with
 * the app's common parameters plus the entity uuid, the keyword under "name" and the page number.
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 相关文库文档列表请求构造
 */
public class DocListRequest {

    public String entUuid;
    public int pageNumber;
    public String keyword;

    public DocListRequest(String uuid,String keyword,int pn){
        entUuid=uuid;
        pageNumber=pn;
        this.keyword=keyword;
    }

    /**
     * 构造请求
     * @return 请求URL
     */
    public String buildRequestUrl(){
        return ApiUrls.Urls.SERVER+"naapi/doc/getdocsbyentuuid?";
    }

    public Map<String ,String> buildFullParamsMap(){
        //添加通用参数
        Map<String ,String> params= ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        //添加业务参数
        params.put("ent_uuid",entUuid);
        params.put("name",keyword);
        // The page number is sent as decimal text and "rn" is fixed at 10, so requests for the
        // same entity and keyword differ only in pn.
        params.put("pn",String.valueOf(pageNumber));
        params.put("rn","10");
        return params;
    }


}
