/*
 * Backs one row of the award-record list. The record sits in an observable field for binding. The
 * row's button is bound to a command that calls the static exchange handler with this holder and
 * the constructor's callback.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.BindingAction
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel

/**
 * 奖励记录列表的每条数据
 */
class TaskAwardViewModel(viewModel: BaseViewModel<*>, itemData: TaskAwardRecordModel.AwardRecord, callback: () -> Unit) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    /**
     * ObservableField<AwardRecord>：可观察的数据实体
     */
    private val awardRecord = ObservableField(itemData)

    /**
     * BindingCommand：item中view的点击事件
     * BindingCommand<Any></>：泛型:Any点击事件不需要参数
     */
    private val clickCommand = BindingCommand<Any>(BindingAction { handleExchangeClick(this, callback) })

    fun getData(): ObservableField<TaskAwardRecordModel.AwardRecord> = awardRecord

    fun getBtnClick(): BindingCommand<Any> = clickCommand

    companion object {
        /**
         * This does nothing unless a record is held and its status is 0. In that case it
         * dispatches event 178 with no payload, then runs the caller's callback, then logs the
         * exchange click, in that order.
         */
        fun handleExchangeClick(vm: TaskAwardViewModel, callback: () -> Unit) {
            val model = vm.awardRecord.get()
            if (model != null && model.status == 0) {
                EventDispatcher.getInstance().sendEvent(Event(178, null))
                callback()

                EventTracker.createEvent("task_center", "clk", "exchange").onEvent("6158")
            }
        }
    }
}
