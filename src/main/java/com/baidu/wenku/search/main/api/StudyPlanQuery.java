/*
 * Gives the study plan query endpoint under the configured server root and sends the app's common
 * parameters with nothing added.
 */
package com.baidu.wenku.search.main.api;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 *  * 查询搜索学习计划
 *
 */
public class StudyPlanQuery {

    public Map<String, String> getCommonParams() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/stsign/getstudyplan";
    }

}
