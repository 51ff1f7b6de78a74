/*
 * Sends a caller-supplied paper id string as lunwenIds, on top of the base-class common
 * parameters, to the lunwen batch-cancel-collect path. The ids are neither checked nor split.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class PaperIdsRequest extends NaapiRequestBase {
  public String paperIds;
  
  public PaperIdsRequest(String paperIds) {
    this.paperIds = paperIds;
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    params.put("lunwenIds", this.paperIds);
    return params;
  }
  
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + ApiUrls.Urls.lunwenBatchCancelCollectPath;
  }
}
