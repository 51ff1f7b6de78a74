/*
 * Backs one row of the task list. A loading flag blocks repeat clicks. Status 1 dispatches
 * navigation events by task type. Status 3 sets loading and requests the award over HTTP.
 * TaskRewardCallback then shows the award or a toast and clears loading. getButtonText maps the
 * same status values to labels.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSON
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.BindingAction
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.taskcenter.api.TaskCenterApi
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.netcomponent.callback.CodedCallback
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel
import component.toolkit.utils.ToastUtils

/**
 * 任务列表的每条数据
 */
class TaskItemViewModel(viewModel: BaseViewModel<*>, itemData: TaskCenterModel.DataEntity.TaskItem) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    /**
     * ObservableField<TaskCenterModel.DataEntity.TaskItem>：可观察的数据实体
     */
    private val taskItem = ObservableField(itemData)

    // 领取奖励的请求进行中
    private val loading = ObservableField(false)

    /**
     * BindingCommand：item中view的点击事件
     * BindingCommand<Any></>：泛型:Any点击事件不需要参数
     */
    private val clickCommand = BindingCommand<Any>(BindingAction { handleTaskClick(this) })

    fun getData(): ObservableField<TaskCenterModel.DataEntity.TaskItem> = taskItem

    fun getBtnClick(): BindingCommand<Any> = clickCommand

    fun getLoading() = loading

    companion object {
        fun handleTaskClick(viewModel: TaskItemViewModel) {
            // The `!= false` check also returns when the field holds null, so only an explicit
            // false lets a click through. While a reward request is pending, further taps are
            // ignored.
            if (viewModel.loading.get() != false) {
                return
            }
            viewModel.taskItem.get()?.let { task ->
                when (task.status) {
                    // Type 0 sends event 174. Type 1 sends event 175 with the router when it is
                    // not blank; otherwise it sends event 176, but only for task id 10. Other
                    // types dispatch nothing, yet the click is still logged with the task id.
                    1 -> {
                        when (task.type) {
                            0 -> {
                                EventDispatcher.getInstance().sendEvent(Event(174, null))
                            }
                            1 -> {
                                val router: String? = task.router.takeIf { !it.isNullOrBlank() }
                                if (null != router) {
                                    EventDispatcher.getInstance().sendEvent(Event(175, router))
                                } else {
                                    when (task.id) {
                                        10 -> {
                                            EventDispatcher.getInstance().sendEvent(Event(176, null))
                                        }
                                    }
                                }
                            }
                        }

                        EventTracker.createEvent("task_center", "clk", "complete").addExtras("taskid" to task.id).onEvent("6158")
                    }
                    3 -> {
                        // Loading is set before the request goes out, so taps are ignored until
                        // onSuccess or onFailure clears it.
                        viewModel.loading.set(true)
                        val api = TaskCenterApi()
                        val url = api.getAwardUrl()
                        val params = api.buildTaskParams(task.id, 4350)
                        HttpRequestManager.getInstance().getAsync(url, params, TaskRewardCallback(viewModel, task))

                        EventTracker.createEvent("task_center", "clk", "receive_rewards").addExtras("taskid" to task.id).onEvent("6158")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Keeps the owning holder so the callback can clear its loading flag. It also keeps the task
     * so the popup event is logged with that task's id.
     */
    class TaskRewardCallback(private val owner: TaskItemViewModel, private val item: TaskCenterModel.DataEntity.TaskItem) : CodedCallback() {
        override fun onSuccess(statusCode: Int, response: String?) {
            var success = true
            // There are three outcomes. A parsed model exits early after dispatching the award or
            // showing its fail message. A null parse clears success, so the toast below fires. A
            // parse exception or blank response toasts inline and leaves success true, so only one
            // network toast appears.
            run success@{
                if (!response.isNullOrBlank()) {
                    try {
                        val taskAward = JSON.parseObject(response, TaskAwardModel::class.java)

                        if (taskAward != null) {
                            if (taskAward.data.isSuccess == 1) {
                                EventDispatcher.getInstance().sendEvent(Event(177, taskAward.data))

                                EventTracker.createEvent("task_center", "view", "pop_up").addExtras("taskid" to item.id).onEvent("6158")
                            } else {
                                val failMsg: String? = taskAward.data.failMsg
                                // Falls back to a generic retry message when the server's failMsg
                                // is null or blank.
                                ToastUtils.showToast(if (failMsg.isNullOrBlank()) "领取失败，请稍后重试" else failMsg)
                            }
                            return@success
                        }
                        //最后正常处理
                        success = false
                    } catch (e: Exception) {
                        ToastUtils.showToast("网络异常，请稍后重试")
                    }
                } else {
                    ToastUtils.showToast("网络异常，请稍后重试")
                }
            }
            if (!success) {
                ToastUtils.showToast("网络异常，请稍后重试")
            }
            // Reached on every path through onSuccess, including a caught parse exception, so the
            // button is always re-enabled.
            owner.loading.set(false)
        }

        override fun onFailure(statusCode: Int, errorMsg: String?) {
            owner.loading.set(false)
            ToastUtils.showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Maps status to a label: 1, null and unknown values give "去完成", 3 gives "领取奖励", 4 gives
     * "已完成", and 2 gives "明日再来". The click handler only acts on statuses 1 and 3.
     */
    fun getButtonText(): String {
        return when (taskItem.get()?.status) {
            1 -> {
                "去完成"
            }
            3 -> {
                "领取奖励"
            }
            4 -> {
                "已完成"
            }
            2 -> {
                "明日再来"
            }
            else -> {
                "去完成"
            }
        }
    }
}
