/*
 * Pairs the common parameters plus a caller-supplied doc_ids string with the batch-delete-docs
 * path under the server root. The ids are not split or checked here.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class DocInfoRequest extends NaapiRequestBase {
  public String docIds;
  
  public DocInfoRequest(String docIds) {
    this.docIds = docIds;
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    params.put("doc_ids", this.docIds);
    return params;
  }
  
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + ApiUrls.Urls.batchDeleteDocsPath;
  }
}
