/*
 * Wraps one AIMsgEntity as a list-item view model under a DebugAiViewModel, holding the entity in
 * an observable field that data binding reads through getData().
 */
package com.baidu.student.debug.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.debug.entity.AIMsgEntity

public class DebugAiItemViewModel(
    viewModel: DebugAiViewModel,
    entity: AIMsgEntity
) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    private var data = ObservableField<AIMsgEntity>()

    fun getData() = data
    private val clickCommand : BindingCommand<Any> = BindingCommand(Action { doNothing() })

    companion object{
        fun doNothing() {
        }
    }

    /**
     * Runs after the data property initializer above it, so the field already exists when the
     * entity is stored.
     */
    init {
        data.set(entity)
    }
}
