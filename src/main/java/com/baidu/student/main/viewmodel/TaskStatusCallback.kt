/*
 * Writes the status text from a task status reply into the given MainTabViewModel's taskStatusDate
 * field. On success it launches a coroutine in the view model's scope, parses the JSON on
 * Dispatchers.Default, then sets the field back in the launching context. Any failure, blank reply
 * or blank status sets the fixed fallback label instead.
 */
package com.baidu.student.main.viewmodel

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.baidu.student.main.entity.TaskStatusEntity
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.wenku.netcomponent.callback.CodedCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TaskStatusCallback(private val viewModel: MainTabViewModel) : CodedCallback() {
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    public override fun onSuccess(statusCode: Int, response: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
            // The work is tied to viewModelScope, so clearing the view model cancels it before
            // taskStatusDate is set.
            this.viewModel.viewModelScope.launch {
                // Parse the task status off the main thread
                val deferred = async(Dispatchers.Default) {
                    var status: String? = null
                    if (!response.isNullOrBlank()) {
                        try {
                            val data = JSON.parseObject(
                                response, TaskStatusEntity::class.java
                            ).data
                            if (data != null) {
                                val it: String? = data.status
                                // A status made only of whitespace, such as " ", becomes null
                                // here, so it ends in the fallback label below.
                                status = if (it.isNullOrBlank()) null else it
                            } else {
                                status = null
                            }
                        } catch (exception: Exception) {
                            status = null
                        }
                    }
                    status
                }
                val status = deferred.await()
                if (!status.isNullOrBlank()) {
                    this@TaskStatusCallback.viewModel.taskStatusDate.set(status)
                } else {
                    this@TaskStatusCallback.viewModel.taskStatusDate.set("免费VIP")
                }
            }
        }
    }

    public override fun onFailure(statusCode: Int, errorMsg: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, errorMsg) == null) {
            // A failed request sets the same fallback as an unusable success reply, so the field
            // is not left unset by a failure.
            this.viewModel.taskStatusDate.set("免费VIP")
        }
    }
}
