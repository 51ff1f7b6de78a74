/*
 * Holds a target and a plan time and adds them, as strings, to the app's common parameter map. It
 * also gives the endpoint URL under the configured server root.
 */
package com.baidu.wenku.search.main.api;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 *  * 搜索添加学习计划
 *
 */
public class StudyPlanAdd {

    public String target;
    public String planTime;

    public StudyPlanAdd(String target, String planTime) {
        this.target = target;
        this.planTime = planTime;
    }

    public Map<String, String> getCommonParams() {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Appending "" turns a null field into the text "null" rather than putting a null value
        // into the map.
        commonParams.put("target", target + "");
        commonParams.put("planTime", planTime + "");

        return commonParams;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/stsign/addstudyplan";
    }

}
