/*
 * Builds the request URL and the parameter map for the search hot-words endpoint.
 */
package com.baidu.student.learn.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class HotWordsApi {
    fun buildRequestUrl(): String {
        return Urls.SERVER + "bgk/search/hotwords?"
    }

    fun buildFullParamsMap(): Map<String, String> {
        val paramsMap = ServiceLocator.getInstance().appService.commonParamsMap
        // Writes two fixed entries into the app service's map and returns that same map.
        paramsMap["na_uncheck"] = "1"
        paramsMap["type"] = "search"
        return paramsMap
    }
}
