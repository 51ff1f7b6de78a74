/*
 * Describes one page request for a document and builds its parameters: the common app parameters,
 * fixed type, needInfo and share values, the page window, and an MD5 sign over the doc id, page
 * and share value. The result goes to the rtcs download address.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class DocPageParams {
    public String mDocId = "";
    public int pageNum = 0;
    public int pageSize = 7;

    public DocPageParams(String docId, int pageNum, int pageSize) {
        this.mDocId = docId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }


    @Override
    public int hashCode() {
        // Uses only the doc id and page number, like equals, so pageSize does not affect identity;
        // mDocId must be non-null.
        return this.mDocId.hashCode() + this.pageNum;
    }


    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof DocPageParams) && ((DocPageParams) obj).mDocId.equals(this.mDocId) && ((DocPageParams) obj).pageNum == this.pageNum) {
            return true;
        }
        return false;
    }


    public Map<String, String> buildFullParamsMap() {
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("type", "0");
        commonParamsMap.put("doc_id", this.mDocId);
        commonParamsMap.put("pn", this.pageNum + "");
        commonParamsMap.put("rn", this.pageSize + "");
        commonParamsMap.put("needInfo", "1");
        commonParamsMap.put("share", "1");
        // sign = md5(reversed doc id + "_" + page + "_" + share + "_" + salt)
        StringBuilder sb = new StringBuilder();
        sb.append(NumberFormatUtils.strrev(this.mDocId));
        sb.append("_");
        sb.append(this.pageNum);
        sb.append("_");
        // This is the share value put in the map above; changing one without the other makes sign
        // disagree with the share that is sent.
        sb.append("1");
        sb.append("_");
        sb.append("YOUR_SIGN_SALT");

        commonParamsMap.put("sign", MD5.md5(sb.toString()));
        return commonParamsMap;
    }


    public String buildRequestUrl() {
        return ApiUrls2.downloadRtcsUrl;
    }
}
