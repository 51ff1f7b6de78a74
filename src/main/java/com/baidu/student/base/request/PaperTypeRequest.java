/*
 * Sends one paper id as lunwenId and a type value to the lunwen collect path. Both are added to
 * the base-class common parameters exactly as given, and neither is validated here.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class PaperTypeRequest extends NaapiRequestBase {
  public String mLwId;
  
  public String mType;
  
  public PaperTypeRequest(String lwId, String type) {
    this.mLwId = lwId;
    this.mType = type;
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    params.put("lunwenId", this.mLwId);
    params.put("type", this.mType);
    return params;
  }
  
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + ApiUrls.Urls.lunwenCollectPath;
  }
}
