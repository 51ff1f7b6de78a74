/*
 * Describes the boom danmaku request: the app's common parameters plus the id, sent to a fixed
 * path on the configured server base.
 */
package com.baidu.student.main.api

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class BoomDanmakuApi(
    private val id: Int,
) {
    fun getCommonParams(): Map<String, String> {
        val params = ServiceLocator.getInstance().getAppService().commonParamsMap
        // The returned map is written in place, so it must be mutable; id 42 goes out as "42".
        params["id"] = id.toString()
        return params
    }

    fun buildUrl(): String {
        return ApiUrls.Urls.SERVER + "bgk/strec/boomdanmaku"
    }
}
