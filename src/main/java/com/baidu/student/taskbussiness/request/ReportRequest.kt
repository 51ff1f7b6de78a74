/*
 * Builds the report-task request the way RegisterRequest does, signing type and contentId. Its
 * secret key is a field on each instance, not shared through a companion object.
 */
package com.baidu.student.taskbussiness.request

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import component.toolkit.utils.encrypt.MD5

/**
 * @ClassName ReportRequest
 */
class ReportRequest(private var type: String, private var contentId: String) : BaseRequest() {

    var secretKey = "<REPORT_TASK_SECRET_KEY>"

    override fun signParams(params: MutableMap<String, String>) {
        params["type"] = type
        // Both fields are put in before genSign, so the sign covers them; sign goes in last and is
        // not itself signed.
        params["contentId"] = contentId
        val sign = MD5.md5("${genSign(params)}&${secretKey}")
        params["sign"] = sign
    }

    override fun buildRequestUrl(): String {
        return "$URL${ApiUrls.Urls.stSignReportTaskPath}"
    }
}
