/*
 * Describes the launch-config scene fetch against the sula recall path. The JSON body and
 * getSceneId repeat the same scene literal, so the two must be changed together.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class LaunchConfigRequest extends NaapiRequestBase {
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
  }
  
  public String buildJsonParams() {
    return SearchResultParser.buildSceneRequestBody("stStudentNaLaunchConfig120");
  }
  
  public String getSceneId() {
    return "stStudentNaLaunchConfig120";
  }
}
