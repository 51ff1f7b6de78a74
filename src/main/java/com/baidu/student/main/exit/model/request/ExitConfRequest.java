/*
 * Builds the exit configuration request: a fixed scene id is wrapped into the JSON body and posted
 * to a fixed path on ApiUrls.Urls.SERVER, and getSceneId lets ExitConfManager pick that same scene
 * out of the response.
 */
package com.baidu.student.main.exit.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

/**
 * 退出配置请求类
 * 负责构建退出配置的网络请求
 */
public class ExitConfRequest {

    private static final String SCENE_ID = "stAppAndroidExitConfig";

    /**
     * 构建请求URL
     * @return 请求URL
     */
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    /**
     * 构建JSON请求参数
     * @return JSON格式的请求参数
     */
    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody(SCENE_ID);
    }

    /**
     * 获取场景ID
     * @return 场景ID
     */
    public String getSceneId() {
        return SCENE_ID;
    }
}
