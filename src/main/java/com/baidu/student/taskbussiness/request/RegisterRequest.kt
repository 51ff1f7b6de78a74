/*
 * Builds the register-task request. It adds taskId to the common params and sets sign to the MD5
 * of the sorted param string, joined to the companion's secret key with "&".
 */
package com.baidu.student.taskbussiness.request

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import component.toolkit.utils.encrypt.MD5

/**
 * @ClassName RegisterRequest
 */
class RegisterRequest(private var taskId: String) : BaseRequest() {
    companion  object{
        var secretKey = "<REGISTER_TASK_SECRET_KEY>"
    }

    override fun signParams(params: MutableMap<String, String>) {
        // taskId goes in before signing so the sign covers it; sign is added afterwards, so it is
        // not part of the signed string.
        params["taskId"] = taskId
        val sign = MD5.md5("${genSign(params)}&${secretKey}")
        params["sign"] = sign
    }

    override fun buildRequestUrl(): String {
        return "$URL${ApiUrls.Urls.stSignRegisterTaskPath}"
    }
}
