/*
 * Describes the recommendations request: common parameters plus `recommend_type` as a decimal
 * string (3 becomes "3"), sent to a fixed path on the configured server base.
 */
package com.baidu.student.main.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class RecommendationsApi(
    private val recommendType: Int,
) {
    fun getCommonParams(): Map<String, String> {
        val params = ServiceLocator.getInstance().getAppService().commonParamsMap
        params["recommend_type"] = recommendType.toString()
        return params
    }

    fun buildUrl(): String {
        return ApiUrls.Urls.SERVER + "bgk/strec/recommendations"
    }
}
