/*
 * Describes the danmaku fetch request: the app's common parameters unchanged, sent to a fixed path
 * on the configured server base.
 */
package com.baidu.student.main.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class DanmakuApi {
    fun getCommonParams(): Map<String, String> {
        return ServiceLocator.getInstance().getAppService().commonParamsMap
    }

    fun buildUrl(): String {
        return ApiUrls.Urls.SERVER + "bgk/strec/getdanmaku"
    }
}
