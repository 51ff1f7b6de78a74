/*
 * Handles the reply to the task center page request. It parses the JSON body into a task center
 * model and passes each section that is present (award header, sign info, task list, winner list)
 * to the view model. It can also clear the signing flag first. When showPageState is set, it
 * switches the page between the normal view and the error view.
 */
package com.baidu.student.taskcenter.viewmodel

import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel

/**
 * 任务中心页面数据的请求回调
 *
 * @param resetSigning 是否重置签到状态
 * @param viewModel VM
 * @param showPageState 是否显示页面状态
 */
class TaskCenterLoadCallback(
    private val resetSigning: Boolean,
    private val viewModel: TaskCenterViewModel,
    private val showPageState: Boolean
) :
    CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        if (resetSigning) {
            viewModel.signingStateData.set(false)
        }
        // A null or blank body skips parsing and only leads to the error page state.
        response?.takeIf { it.isNotBlank() }?.run {
            try {
                val data = JSON.parseObject(this, TaskCenterModel::class.java)
                data?.run {
                    // Each section is applied on its own, so a missing section leaves that part of
                    // the view model unchanged.
                    data.data?.myAward?.run { viewModel.setHeaderData(this) }
                    data.data?.signInfo?.run { viewModel.updateSignData(this) }
                    data.data?.taskList?.run { viewModel.updateTaskData(this) }
                    data.data?.horseLamp?.run { viewModel.updateWinnerList(this) }
                    if (showPageState) {
                        viewModel.uc.pageStateEvent.value = PageStateView.ViewType.NORMAL
                    }
                } ?: run {
                    if (showPageState) {
                        viewModel.uc.pageStateEvent.value = PageStateView.ViewType.ERROR
                    }
                }
            } catch (ex: Exception) {
                if (showPageState) {
                    viewModel.uc.pageStateEvent.value = PageStateView.ViewType.ERROR
                }
            }
        } ?: run {
            if (showPageState) {
                viewModel.uc.pageStateEvent.value = PageStateView.ViewType.ERROR
            }
        }
        // On the success callback the loading flag is cleared on every path, whatever
        // showPageState is.
        viewModel.isPageStateLoading.set(false)
    }

    override fun onFailure(statusCode: Int, errorMsg: String?) {
        // The signing flag is reset before anything else, so the signing state does not stay set
        // after a failed request.
        if (resetSigning) {
            viewModel.signingStateData.set(false)
        }

        if (showPageState) {
            viewModel.uc.pageStateEvent.value = PageStateView.ViewType.ERROR
            viewModel.isPageStateLoading.set(false)
        }
    }

}
