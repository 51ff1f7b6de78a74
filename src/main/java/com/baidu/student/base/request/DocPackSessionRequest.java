/*
 * Builds parameter maps for the doc-pack-session interface on the app service's common parameters.
 * buildDeleteParams makes a "del" call that joins pack ids, and wrapParams makes a "set" call that
 * packs the caller's entries into a "mark" object string. Both use source "na". buildGetParams
 * makes a "get" call with pn 0 and rn 30.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class DocPackSessionRequest implements RequestSpec {
  public Map<String, String> buildDeleteParams(List<String> docPackIdList) {
    Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    params.put("action", "del");
    params.put("source", "na");
    StringBuilder stringBuilder = new StringBuilder();
    // The list must not be null. Null or empty ids are skipped, and each kept id is followed by a
    // comma, so ["a", "", "b"] gives "a,b," before the trim.
    for (String s : docPackIdList) {
      if (!TextUtils.isEmpty(s)) {
        stringBuilder.append(s);
        stringBuilder.append(",");
      } 
    } 
    // Drops the trailing comma, so "a,b," becomes "a,b". With no usable ids the value stays "".
    if (stringBuilder.length() > 0)
      stringBuilder.deleteCharAt(stringBuilder.length() - 1); 
    params.put("doc_pack_ids", stringBuilder.toString());
    return params;
  }
  
  @Override
  public Map<String, String> wrapParams(Map<String, String> paramsMap) {
    Map<String, String> paramsMapCommon = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    paramsMapCommon.put("action", "set");
    paramsMapCommon.put("source", "na");
    // Builds a JSON object string from the entries; values are written as given.
    String mark = "";
    // A null or empty map leaves mark as "" with no braces. Entries a→1 and x→"y" give
    // {"a":1,"x":"y"}.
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
    return ApiUrls.Urls.SERVER + "user/interface/jiaoyudocpacksession?";
  }
}
