/*
 * Callback for requests whose reply content is ignored. Its onSuccess does nothing unless an
 * interceptor in `$ic` takes the call, and failures go to the inherited onFailure, so nothing here
 * updates any state.
 */
package com.baidu.student.main.viewmodel

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.wenku.netcomponent.callback.CodedCallback

/**
 * 不需要数据的callback
 */
class SilentResponseCallback : CodedCallback() {
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    public override fun onSuccess(statusCode: Int, response: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
            // The response is not used.
        }
    }
}
