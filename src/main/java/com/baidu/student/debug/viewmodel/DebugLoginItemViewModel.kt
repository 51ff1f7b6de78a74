/*
 * Wraps one QuickLoginEntity as a list-item view model under a DebugLoginViewModel. The entity
 * sits in an observable field for binding, and a click through clickCommand goes to onItemClick,
 * which runs the caller's callback only while that field holds a value.
 */
package com.baidu.student.debug.viewmodel

import androidx.databinding.ObservableField
import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.debug.entity.QuickLoginEntity

public class DebugLoginItemViewModel(
    viewModel: DebugLoginViewModel,
    entity: QuickLoginEntity,
    clickCallback: () -> Unit
) : ViewModelHolder<BaseViewModel<*>>(viewModel) {
    private var data = ObservableField<QuickLoginEntity>()

    fun getData() = data
    val clickCommand : BindingCommand<Any> = BindingCommand(Action { onItemClick(this,clickCallback) })
        get() = field
    companion object{
        fun onItemClick(itemViewModel : DebugLoginItemViewModel,clickCallback: () -> Unit){
            // The callback receives no entity, so it must already know which login item it serves.
            if(itemViewModel.data.get()!=null) {
                clickCallback.invoke()
            }
        }
    }

    init {
        data.set(entity)
    }
}
