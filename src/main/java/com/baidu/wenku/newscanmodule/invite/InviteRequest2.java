/*
 * Holds the URL and parameters of an invite request. The constructor stores the invite code and
 * derives a token from it. buildFullParamsMap then merges the app's common parameters, the two
 * invite fields and the app's sign parameters into one map.
 */
package com.baidu.wenku.newscanmodule.invite;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import java.util.Map;

/**
 * 邀请请求参数构建
 */
public class InviteRequest2 {
    public String mUrl;
    public String inviteCode;
    //邀请码与设备cuid拼接后的md5
    public String inviteToken;

    /**
     * 邀请请求参数构建
     * @param url 请求url
     * @param invite 邀请码
     */
    public InviteRequest2(String url,String invite){
        mUrl=url;
        inviteCode=invite;
        // The token is the MD5 of the code, the fixed text "_invite_" and the device cuid. A null
        // invite code still yields a token, built from the text "null".
        inviteToken= StringUtils2.md5(inviteCode+"_invite_"+ StatisticsApi.getCuid(App.getInstance().app));
    }

    /**
     * 构建所有参数
     */
    public Map<String,String> buildFullParamsMap(){
        //通用参数
        Map<String,String> params= ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        //业务参数
        params.put("inviteCode",inviteCode);
        // Sign parameters are merged after the invite fields, so a sign key with the same name as
        // a common or invite key overwrites it.
        params.put("inviteToken",inviteToken);
        //附加参数
        params.putAll(ServiceLocator.getInstance().getAppService().getSignParamsMap());
        return params;
    }

    /**
     * @return 请求url
     */
    public String buildRequestUrl(){
        return mUrl;
    }

}
