/*
 * Turns the outcome of the exchange request into a toast. On both success and failure it then
 * clears the view model's submitState and invokes its close callback, so the submit command is
 * unblocked and the dialog closes.
 */
package com.baidu.student.taskcenter.viewmodel

import com.alibaba.fastjson.JSON
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskExchangeModel
import component.toolkit.utils.ToastUtils

/**
 * 兑换回调
 */
class ExchangeSubmitCallback(private val viewModel: ExchangeDialogViewModel) : CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        // The failure text stays unless the body parses and reports both status code 0 and success
        // flag 1; an empty body or a parse exception also leaves it.
        var toastStr = "兑换失败"
        if (!response.isNullOrBlank()) {
            try {
                var parse = JSON.parseObject(response, TaskExchangeModel::class.java)
                if (parse != null) {
                    if (parse.status?.mCode == 0 && parse.data?.isSuccess == 1) {
                        toastStr = "兑换成功"
                    }
                }
            } catch (e: Exception) {

            }
        }
        ToastUtils.showToast(toastStr)
        viewModel.submitState.set(false)
        viewModel.closeCallback?.invoke()
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        ToastUtils.showToast("兑换失败")
        viewModel.submitState.set(false)
        viewModel.closeCallback?.invoke()
    }
}
