/*
 * Holds a document id, page number, page size and two integer flags for one document-list request,
 * and turns them into parameters added to the app's common parameter map, aimed at the xreader
 * JSON download address.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocListParams {
    public String mDocId;
    public int pageNum;
    public int pageSize;
    public int mFromType;
    public int lunwenFlag;

    public DocListParams(String docId, int pageNum, int pageSize, int fromType, int lunwenFlag) {
        this.mDocId = docId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.mFromType = fromType;
        this.lunwenFlag = lunwenFlag;
    }


    @Override
    public int hashCode() {
        // Combines only the doc id hash and the page number, matching equals; mDocId must be
        // non-null here.
        return this.mDocId.hashCode() + this.pageNum;
    }


    @Override
    public boolean equals(Object obj) {
        // pageSize, mFromType and lunwenFlag are ignored, so requests for the same doc and page
        // with other sizes compare equal.
        if ((obj instanceof DocListParams) && ((DocListParams) obj).mDocId.equals(this.mDocId) && ((DocListParams) obj).pageNum == this.pageNum) {
            return true;
        }
        return false;
    }


    public Map<String, String> buildFullParamsMap() {
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("doc_id", this.mDocId);
        commonParamsMap.put("pn", this.pageNum + "");
        commonParamsMap.put("rn", this.pageSize + "");
        commonParamsMap.put("fromType", this.mFromType + "");
        commonParamsMap.put("lunwen", this.lunwenFlag + "");
        return commonParamsMap;
    }


    public String buildRequestUrl() {
        return ApiUrls2.xreaderJsonDownloadUrl;
    }
}
