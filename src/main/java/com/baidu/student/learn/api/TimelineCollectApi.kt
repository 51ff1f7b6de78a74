/*
 * Implements BaseApi for the timeline collect endpoint, which takes the app service's common
 * parameters with nothing added.
 */
package com.baidu.student.learn.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class TimelineCollectApi : BaseApi() {

    override fun buildUrl(): String {
        return Urls.SERVER + "bgk/timeline/collect"
    }

    override fun getCommonParams(): Map<String, String> {
        val paramsMap = ServiceLocator.getInstance().appService.commonParamsMap
        return paramsMap
    }
}
