/*
 * Handles the reply to a sign-in request. On success it fires the sign event, reloads the task
 * center data and logs a tracking event with the consecutive day count. Every failure path clears
 * the signing flag and shows a toast: a server refusal, an unreadable body or a network failure.
 */
package com.baidu.student.taskcenter.viewmodel

import com.alibaba.fastjson.JSON
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskSignModel
import component.toolkit.utils.ToastUtils

class TaskSignCallback(private val viewModel: TaskCenterViewModel) : CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        response?.takeIf { it.isNotBlank() }?.run {
            try {
                val data = JSON.parseObject(this, TaskSignModel::class.java)
                data?.run {
                    if (data.data.isSuccess == 1) {
                        viewModel.uc.signEvent.call()
                        // The signing flag is not cleared on this path, unlike on every failure
                        // path.
                        viewModel.fetchData(false, true)
                        // 签到成功事件
                        EventTracker.instance
                            .createEvent("task_center", "event", "signed")
                            .addExtras("continuation" to data.data.keepdays)
                            .onEvent("6158")
                    } else {
                        viewModel.signingStateData.set(false)
                        // The server's failMsg is shown when it has text. A null or blank message
                        // falls back to the generic network error text.
                        val msg = data.data.failMsg.let {
                            if (it.isNullOrBlank()) "网络异常，请稍后重试" else it
                        }
                        ToastUtils.showToast(msg)
                    }
                } ?: run {
                    viewModel.signingStateData.set(false)
                    ToastUtils.showToast("网络异常，请稍后重试")
                }
            } catch (ex: Exception) {
                viewModel.signingStateData.set(false)
                ToastUtils.showToast("网络异常，请稍后重试")
            }
        } ?: run {
            // A null or blank body is handled the same way as a network failure.
            viewModel.signingStateData.set(false)
            ToastUtils.showToast("网络异常，请稍后重试")
        }
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        viewModel.signingStateData.set(false)
        ToastUtils.showToast("网络异常，请稍后重试")
    }
}
