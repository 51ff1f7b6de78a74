/*
 * Contract: turn caller parameters into a full map and give the URL.
 */
package com.baidu.student.base.request;

import java.util.Map;

public interface RequestSpec {
  Map<String, String> wrapParams(Map<String, String> paramMap);
  
  String buildRequestUrl();
}
