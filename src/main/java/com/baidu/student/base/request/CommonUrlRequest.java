/*
 * Wraps a URL supplied by the caller as a request and logs it on construction. It sends the
 * base-class common parameters after they have been passed through addSignParams.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Map;

public class CommonUrlRequest extends NaapiRequestBase {
  public String reqUrl;
  
  public CommonUrlRequest(String url) {
    this.reqUrl = url;
    LogUtils2.d("CommonUrlReqAction:reqUrl:" + url);
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    addSignParams(params);
    return params;
  }
  
  public String buildRequestUrl() {
    return this.reqUrl;
  }
}
