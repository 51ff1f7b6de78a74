/*
 * Posts a SulaQaDebugRequest as JSON asynchronously and turns the reply into a DebugDomainEntity
 * for the caller. requestDomain passes the request and the caller's lambda to a private callback.
 * On success, that callback extracts item data using the request's sceneId, parses it with
 * fastjson and invokes the lambda. Empty extracted data is dropped silently, while network
 * failures and parse errors show the same toast.
 */
package com.baidu.student.debug.request

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformcomponent.model.sula.DebugDomainEntity
import com.baidu.wenku.uniformcomponent.model.sula.request.SulaQaDebugRequest
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser
import component.toolkit.utils.ToastUtils

class DebugDomainRequest {

    fun requestDomain(callback: (domainEntity: DebugDomainEntity) -> Unit) {
        val request = SulaQaDebugRequest()
        HttpRequestManager.getInstance().postJsonAsync(
            request.buildRequestUrl(),
            request.buildJsonParams(), DebugDomainCallback(request, callback))
    }

    // Parses the sula debug response and hands the domain entity to the callback
    private class DebugDomainCallback(request: SulaQaDebugRequest,callback: (domainEntity: DebugDomainEntity) -> Unit): CodedCallback() {

        private val request: SulaQaDebugRequest = request
        private val callback: (domainEntity: DebugDomainEntity) -> Unit = callback

        override fun onSuccess(statusCode: Int, response: String) {

            // The same request instance is kept so its sceneId picks which item in the response
            // gets extracted.
            val jsonData = SearchResultParser.parseSearchItemData(response, request.sceneId)
            if (!TextUtils.isEmpty(jsonData)) {
                // Parse errors and exceptions thrown by the callback are both caught here
                // and reported with a toast.
                try {
                    val domainEntity = JSON.parseObject(jsonData, DebugDomainEntity::class.java)

                    callback.invoke(domainEntity)
                } catch (e: Exception) {
                    ToastUtils.showToast("获取sula数据失败，请重试")
                }

            }
        }

        /**
         * The lambda is never invoked here, so the toast is the only failure signal.
         */
        override fun onFailure(statusCode: Int, errorMsg: String) {

            ToastUtils.showToast("获取sula数据失败，请重试")
        }
    }
}
