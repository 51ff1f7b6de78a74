/*
 * Mirrors the collect API for the timeline download endpoint, using the same server and passing
 * back the app service's common parameters unchanged.
 */
package com.baidu.student.learn.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class TimelineDownloadApi : BaseApi() {

    override fun buildUrl(): String {
        return Urls.SERVER + "bgk/timeline/download"
    }

    override fun getCommonParams(): Map<String, String> {
        val paramsMap = ServiceLocator.getInstance().appService.commonParamsMap
        return paramsMap
    }
}
