/*
 * Handles the reply to a task completion request and reloads the task center data when the server
 * reports success.
 */
package com.baidu.student.taskcenter.viewmodel

import com.alibaba.fastjson.JSON
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskDoneModel

/**
 * 完成任务接口的回调
 *
 * @param viewModel VM
 */
class TaskDoneCallback(private val viewModel: TaskCenterViewModel) :
    CodedCallback() {
    override fun onSuccess(statusCode: Int, response: String?) {
        response?.takeIf { it.isNotBlank() }?.run {
            try {
                val data = JSON.parseObject(this, TaskDoneModel::class.java)
                data?.run {
                    // Only an isSuccess value of 1 counts as success. Other values, blank bodies
                    // and parse errors are ignored without any message.
                    if (data.data.isSuccess == 1) {
                        viewModel.fetchData(false, false)
                    }
                }
            } catch (ex: Exception) {
                // 解析失败时忽略
            }
        }
    }
}
