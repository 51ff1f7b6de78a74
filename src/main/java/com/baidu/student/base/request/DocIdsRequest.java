/*
 * Sends a caller-supplied doc_ids string, added unchanged to the base-class common parameters, to
 * the batch-add-docs path under the server root.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class DocIdsRequest extends NaapiRequestBase {
  public String docIds;
  
  public DocIdsRequest(String docIds) {
    this.docIds = docIds;
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    params.put("doc_ids", this.docIds);
    return params;
  }
  
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + ApiUrls.Urls.batchAddDocsPath;
  }
}
