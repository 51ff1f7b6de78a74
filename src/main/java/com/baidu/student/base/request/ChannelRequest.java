/*
 * Builds the parameters and URL for the channel-and-type endpoint. It starts from the base-class
 * common parameters, adds the channel key when one is set, and stores the value ZidHelper.getZid
 * returns under "z".
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import java.util.Map;

import service.passport.utils.ZidHelper;

public class ChannelRequest extends NaapiRequestBase {
  public String channelKey;
  
  public ChannelRequest(String channelKey) {
    this.channelKey = channelKey;
  }
  
  @Override
  public Map<String, String> buildFullParamsMap() {
    Map<String, String> params = getCommonParams();
    // A null or empty key leaves channel_key out of the map.
    if (!TextUtils.isEmpty(this.channelKey))
      params.put("channel_key", this.channelKey); 
    // A throwing lookup is only printed, so the map is still returned, just without "z".
    try {
      params.put("z", ZidHelper.getZid(WKApplication.instance()
            .getApplicationContext(), 5000));
    } catch (Exception e) {
      e.printStackTrace();
    } 
    return params;
  }
  
  public String buildRequestUrl() {
    return ApiUrls2.channelAndTypeUrl;
  }
}
