/*
 * Binds a tab item's click to an optional callback, forwarding it only while the parent
 * MainTabListViewModel's tabType field holds a non-null value; otherwise the click is ignored.
 */
package com.baidu.student.main.viewmodel

import com.baidu.kc.mvvm.base.BaseViewModel
import com.baidu.kc.mvvm.base.ViewModelHolder
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand

/**
 * <p>
 *     viewModel for tab item
 * </p >
 *
 */
class TabTypeViewModel(vM: MainTabListViewModel, clickCallback: (() -> Unit)?) : ViewModelHolder<BaseViewModel<*>>(vM) {
    private val tabViewModel: MainTabListViewModel = vM

    val clickCommand: BindingCommand<Any> = BindingCommand(Action {
        if (tabViewModel.tabType.get() != null) {
            clickCallback?.invoke()
        }
    })
}
