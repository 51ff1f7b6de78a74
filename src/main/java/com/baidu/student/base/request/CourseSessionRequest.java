/*
 * Produces parameter maps for the course-session interface, each built on the app service's common
 * parameters with a fixed action. wrapParams makes a "set" call with source "na", whose "mark"
 * field carries the caller's entries. buildGetParams makes a "get" call with pn 0 and rn 30.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CourseSessionRequest implements RequestSpec {
  @Override
  public Map<String, String> wrapParams(Map<String, String> paramsMap) {
    Map<String, String> paramsMapCommon = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    paramsMapCommon.put("action", "set");
    paramsMapCommon.put("source", "na");
    // Builds a JSON object string from the entries; values are written as given.
    String mark = "";
    // A null or empty map leaves mark as "", and the closing brace is added only when something
    // was written. Example: entries a→1 and b→true give {"a":1,"b":true}, in the map's iteration
    // order.
    if (paramsMap != null && paramsMap.size() > 0) {
      int i = 0;
      for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
        if (i == 0) {
          mark = "{\"" + entry.getKey() + "\":" + entry.getValue();
        } else {
          mark = mark + ",\"" + entry.getKey() + "\":" + entry.getValue();
        } 
        i++;
      } 
    } 
    if (!TextUtils.isEmpty(mark))
      mark = mark + "}"; 
    paramsMapCommon.put("mark", mark);
    return paramsMapCommon;
  }
  
  public Map<String, String> buildGetParams() {
    Map<String, String> getParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    getParams.put("action", "get");
    getParams.put("pn", "0");
    getParams.put("rn", "30");
    return getParams;
  }
  
  @Override
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + "user/interface/jiaoyucoursesession?";
  }
}
