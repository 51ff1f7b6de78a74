/*
 * Holds one HorseLampItem in an observable field so a list row can bind to it. It does nothing
 * beyond exposing that field through getData.
 */
package com.baidu.student.taskcenter.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel

class WinnerViewModel(viewModel: BaseViewModel<*>, winnerInfo: TaskCenterModel.DataEntity.HorseLampItem) : ViewModelHolder<BaseViewModel<*>>(viewModel) {

    /**
     * ObservableField<HorseLampItem>：可观察的数据实体
     */
    private val winnerInfo = ObservableField(winnerInfo)

    fun getData(): ObservableField<TaskCenterModel.DataEntity.HorseLampItem> = winnerInfo

}
