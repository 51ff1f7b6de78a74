/*
 * Describes the splash-ad switch scene fetch against the sula recall path. The scene id sits in
 * one constant, which both the JSON body and getSceneId use.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SplashAdSwitchRequest {
  private static final String SCENE_ID = "stWenKuSplashAdSwitch";
  
  public String buildRequestUrl() {
    return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
  }
  
  public String buildJsonParams() {
    return SearchResultParser.buildSceneRequestBody(SCENE_ID);
  }
  
  public String getSceneId() {
    return SCENE_ID;
  }
}
