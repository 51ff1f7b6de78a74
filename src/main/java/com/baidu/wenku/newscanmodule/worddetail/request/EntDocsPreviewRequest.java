/*
 * Builds the same paged request for documents under an entry as the list request, but with the
 * page size fixed at 1, so each call asks for a single document to preview.
 */
package com.baidu.wenku.newscanmodule.worddetail.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 词条下的文档预览网络请求
 */
public class EntDocsPreviewRequest {

    public String entUuid; //词条uid，非空且不为"0"、"null"时作为参数使用

    public String entName; //词条名

    /**
     * With "rn" fixed at 1, each page number names a single document.
     */
    public int pageNum; //页码

    public EntDocsPreviewRequest(String entUuid, String entName, int pageNum) {
        this.entUuid = entUuid;
        this.entName = entName;
        this.pageNum = pageNum;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/doc/getdocsbyentuuid?";
    }

    public Map<String, String> buildFullParamsMap() {
        // The parameters are added onto the map returned by the app service, so the common
        // parameters travel with every request.
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // 词条ID
        if (!TextUtils.isEmpty(entUuid) && !"0".endsWith(entUuid) && !"null".endsWith(entUuid)) {
            // 有词条, 将词条的ID作为参数传出去
            fullParamsMap.put("ent_uuid", entUuid);
        }
        // 词条名称
        fullParamsMap.put("name", entName);
        // 页码
        fullParamsMap.put("pn", String.valueOf(pageNum));
        // 每页数量
        fullParamsMap.put("rn", "1");
        return fullParamsMap;
    }

}
